// Stand-in for the host application's API: double attribute descriptor.
package com.obvezo.core.property.descriptor;

public class DoubleProperty extends PropertyDescriptor {
	public DoubleProperty(String name) { super(name); }
}
