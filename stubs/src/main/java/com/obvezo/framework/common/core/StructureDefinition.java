// Stand-in for the host program's API, which its maker does not publish: the shape of a
// structured property: how many attributes its structures have.
package com.obvezo.framework.common.core;

public class StructureDefinition {

	private final int attributeCount;

	public StructureDefinition(int attributeCount) {
		this.attributeCount = attributeCount;
	}

	public Structure newDefaultStructure() {
		return new Structure(new Object[attributeCount]);
	}
}
