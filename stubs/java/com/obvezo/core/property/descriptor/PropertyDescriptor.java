// Stand-in for the host application's API: common supertype of attribute descriptors.
package com.obvezo.core.property.descriptor;

public abstract class PropertyDescriptor {
	private final String name;
	protected PropertyDescriptor(String name) { this.name = name; }
	public String getName() { return name; }
}
