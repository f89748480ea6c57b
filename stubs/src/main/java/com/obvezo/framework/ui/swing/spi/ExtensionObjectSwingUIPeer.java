// Stand-in for the host program's API, which its maker does not publish: what a plug-in
// implements to follow and act on a node's dialog.
package com.obvezo.framework.ui.swing.spi;

import com.obvezo.framework.common.core.Properties;
import com.obvezo.framework.ui.swing.ExtensionObjectSwingUI;
import com.obvezo.framework.ui.swing.ExtensionObjectSwingUIContext;
import com.obvezo.framework.ui.swing.SwingUIEvent;

public interface ExtensionObjectSwingUIPeer {

	void initSwingUI(ExtensionObjectSwingUI extensionObjectSwingUI, Properties props,
			ExtensionObjectSwingUIContext context);

	void onSwingUIEvent(SwingUIEvent event);

	void handleAction(String actionName, String userInputValue, Properties details);

	void disposeSwingUI();
}
