// Stand-in for the host program's API, which its maker does not publish: a field of a data
// model: a discrete field has a list of values, a continuous one has none.
package com.obvezo.framework.common.data;

import java.util.Arrays;
import java.util.List;

public class Field {

	private final String name;
	private final StorageType storage;
	private final List<Object> values;

	/** A discrete field when values are given, else a continuous one. */
	public Field(String name, StorageType storage, Object... values) {
		this.name = name;
		this.storage = storage;
		this.values = Arrays.asList(values);
	}

	public String getName() {
		return name;
	}

	public boolean isMeasureDiscrete() {
		return !values.isEmpty();
	}

	public StorageType getFieldStorage() {
		return storage;
	}

	public ValidValueDescriptor getValidValueDescriptor() {
		return () -> values;
	}
}
