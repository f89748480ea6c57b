// Stand-in for the host program's API, which its maker does not publish: the UI of a node.
package com.obvezo.framework.ui.common;

import com.obvezo.framework.common.extension.Feature;

public interface ExtensionObjectUI {

	Feature getExtensionObject();
}
