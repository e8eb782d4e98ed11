// Stand-in for the host application's API: structure-list attribute descriptor.
package com.obvezo.core.property.descriptor;

public class StructureListProperty extends PropertyDescriptor {
	private final DefaultStructureDefinition definition;
	public StructureListProperty(String name, DefaultStructureDefinition definition) { super(name); this.definition = definition; }
	public DefaultStructureDefinition getStructureDefinition() { return definition; }
}
