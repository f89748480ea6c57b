// Stand-in for the host program's API, which its maker does not publish: thrown when the
// host's document does not hold what is read from it.
package com.obvezo.core.extension.runtime;

public class DocumentContentException extends Exception {

	public DocumentContentException(String message) {
		super(message);
	}
}
