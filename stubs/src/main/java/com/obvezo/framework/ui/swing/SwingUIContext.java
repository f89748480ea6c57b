// Stand-in for the host program's API, which its maker does not publish: what the host hands
// to a plug-in's UI classes: the node's UI they belong to.
package com.obvezo.framework.ui.swing;

public interface SwingUIContext {

	ExtensionObjectSwingUI getExtensionObjectUI();
}
