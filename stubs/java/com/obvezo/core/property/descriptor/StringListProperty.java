// Stand-in for the host application's API: string-list attribute descriptor.
package com.obvezo.core.property.descriptor;

public class StringListProperty extends PropertyDescriptor {
	public StringListProperty(String name) { super(name); }
}
