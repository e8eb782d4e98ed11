// Stand-in for the host application's API: structure attribute descriptor.
package com.obvezo.core.property.descriptor;

public class StructureProperty extends PropertyDescriptor {
	public StructureProperty(String name) { super(name); }
}
