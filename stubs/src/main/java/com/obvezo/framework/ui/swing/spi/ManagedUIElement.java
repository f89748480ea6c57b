// Stand-in for the host program's API, which its maker does not publish: an element that a
// managed panel creates for the host's dialog.
package com.obvezo.framework.ui.swing.spi;

public interface ManagedUIElement {
}
