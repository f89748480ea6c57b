// Stand-in for the host program's API, which its maker does not publish: a panel of a
// node's dialog that the plug-in manages.
package com.obvezo.framework.ui.swing.spi;

import com.obvezo.framework.common.core.Properties;
import com.obvezo.framework.ui.swing.ManagedPanelContext;

import javax.swing.JComponent;

public interface ManagedPanel {

	void initManagedPanel(String name, Properties props, ManagedPanelContext mpContext);

	ManagedUIElement createManagedUIElement(String name);

	JComponent getChildItem(String name);

	void disposeManagedPanel();
}
