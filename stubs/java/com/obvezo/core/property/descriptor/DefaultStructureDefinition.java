// Stand-in for the host application's API: definition (named, ordered attributes) of a structure.
package com.obvezo.core.property.descriptor;

import java.util.ArrayList;
import java.util.List;

public class DefaultStructureDefinition {
	private final String name;
	private final List<PropertyDescriptor> attributes = new ArrayList<PropertyDescriptor>();
	public DefaultStructureDefinition(String name) { this.name = name; }
	public void addAttribute(PropertyDescriptor attribute) { attributes.add(attribute); }
	public String getName() { return name; }
	public int getAttributeCount() { return attributes.size(); }
	public String getAttributeName(int index) { return attributes.get(index).getName(); }
	int indexOf(String attrName) {
		for (int i = 0; i < attributes.size(); i++) if (attributes.get(i).getName().equals(attrName)) return i;
		return -1;
	}
}
