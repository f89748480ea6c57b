// Stand-in for the host program's API, which its maker does not publish: a running exchange
// between a node and its server side.
package com.obvezo.framework.common.extension.interaction;

public interface Interactor {

	void disposeInteractor();
}
