// Stand-in for the host program's API, which its maker does not publish: the fields of the
// data that flows into a node.
package com.obvezo.framework.common.data;

public class DataModel {

	private final Field[] fields;

	public DataModel(Field... fields) {
		this.fields = fields;
	}

	public Field getField(String name) {
		for (Field field : fields)
			if (field.getName().equals(name))
				return field;
		return null;
	}
}
