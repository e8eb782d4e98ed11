// Stand-in for the host application's API: boolean attribute descriptor.
package com.obvezo.core.property.descriptor;

public class BooleanProperty extends PropertyDescriptor {
	public BooleanProperty(String name) { super(name); }
}
