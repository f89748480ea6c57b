// Stand-in for the host program's API, which its maker does not publish: what gives a node
// its input data model.
package com.obvezo.framework.common.data;

public interface DataModelProvider {

	DataModel getDataModel();
}
