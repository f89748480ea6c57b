// Stand-in for the host program's API, which its maker does not publish: a node's texts,
// read from its resource bundle, and the UI session the node's dialog belongs to.
package com.obvezo.framework.ui.swing;

import com.obvezo.framework.common.core.ResourceProvider;
import com.obvezo.framework.ui.common.UISession;

import java.util.ResourceBundle;

public class SwingResourceProvider implements ResourceProvider {

	private final ResourceBundle bundle;
	private final UISession session;

	public SwingResourceProvider(String bundleName, UISession session) {
		this.bundle = ResourceBundle.getBundle(bundleName);
		this.session = session;
	}

	public String getString(String key) {
		return bundle.getString(key);
	}

	public UISession getUISession() {
		return session;
	}
}
