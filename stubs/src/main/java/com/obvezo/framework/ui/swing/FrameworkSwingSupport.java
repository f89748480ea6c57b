// Stand-in for the host program's API, which its maker does not publish: the host's Swing
// services. In place of the host's help viewer it prints on stdout which node's help was asked for.
package com.obvezo.framework.ui.swing;

public class FrameworkSwingSupport {

	public void helpRequested(ExtensionObjectSwingUI ui) {
		System.out.println("Help requested for node " + ui.getExtensionObject());
	}
}
