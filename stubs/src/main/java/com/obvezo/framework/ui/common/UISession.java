// Stand-in for the host program's API, which its maker does not publish: the session of the
// host's UI, which gives its support services.
package com.obvezo.framework.ui.common;

import com.obvezo.framework.ui.swing.FrameworkSwingSupport;

public class UISession {

	private final FrameworkSwingSupport frameworkUISupport = new FrameworkSwingSupport();

	public Object getFrameworkUISupport() {
		return frameworkUISupport;
	}
}
