// Stand-in for the host program's API, which its maker does not publish: the context the
// host hands to a property control.
package com.obvezo.framework.ui.swing;

public interface PropertyControlContext extends SwingUIContext {
}
