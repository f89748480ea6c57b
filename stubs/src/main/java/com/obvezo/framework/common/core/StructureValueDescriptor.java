// Stand-in for the host program's API, which its maker does not publish: describes a node
// property whose values are structures.
package com.obvezo.framework.common.core;

public class StructureValueDescriptor {

	private final StructureDefinition structureDefinition;

	public StructureValueDescriptor(StructureDefinition structureDefinition) {
		this.structureDefinition = structureDefinition;
	}

	public StructureDefinition getStructureDefinition() {
		return structureDefinition;
	}
}
