// Stand-in for the host program's API, which its maker does not publish: a node's texts.
package com.obvezo.framework.common.core;

public interface ResourceProvider {

	String getString(String key);
}
