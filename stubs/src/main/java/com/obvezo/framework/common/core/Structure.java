// Stand-in for the host program's API, which its maker does not publish: one value of a
// structured property, a row of attributes.
package com.obvezo.framework.common.core;

import java.util.Arrays;

public class Structure {

	private final Object[] attributes;

	Structure(Object[] attributes) {
		this.attributes = attributes;
	}

	public Object getAttributeValue(int index) {
		return attributes[index];
	}

	public Structure changeAttributeValue(int index, Object value) {
		Object[] changed = attributes.clone();
		changed[index] = value;
		return new Structure(changed);
	}

	public String toString() {
		return Arrays.toString(attributes);
	}
}
