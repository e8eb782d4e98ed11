// Stand-in for the host application's API: string attribute descriptor.
package com.obvezo.core.property.descriptor;

public class StringProperty extends PropertyDescriptor {
	public StringProperty(String name) { super(name); }
}
