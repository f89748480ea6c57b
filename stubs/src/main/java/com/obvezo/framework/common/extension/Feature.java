// Stand-in for the host program's API, which its maker does not publish: a node of the
// host's stream (here the decision-tree node), with its input data and its property descriptors.
package com.obvezo.framework.common.extension;

import com.obvezo.framework.common.data.DataModel;
import com.obvezo.framework.common.data.DataModelProvider;

import java.util.HashMap;
import java.util.Map;

public class Feature {

	private final String name;
	private final DataModel inputDataModel;
	private final Map<String, Object> descriptors = new HashMap<String, Object>();

	public Feature(String name, DataModel inputDataModel) {
		this.name = name;
		this.inputDataModel = inputDataModel;
	}

	public DataModelProvider getInputDataModelProvider() {
		return () -> inputDataModel;
	}

	public void setPropertyValueDescriptor(String property, Object descriptor) {
		descriptors.put(property, descriptor);
	}

	public Object getPropertyValueDescriptor(String property) {
		return descriptors.get(property);
	}

	public String toString() {
		return name;
	}
}
