// Stand-in for the host program's API, which its maker does not publish: a message that an
// interactor sends to its listener.
package com.obvezo.framework.common.extension.interaction;

public class InteractorEvent {

	private final byte[] message;

	public InteractorEvent(byte[] message) {
		this.message = message;
	}

	public byte[] getMessage() {
		return message;
	}
}
