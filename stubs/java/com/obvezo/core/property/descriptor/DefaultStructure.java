// Stand-in for the host application's API: structure value (attribute values in definition order).
package com.obvezo.core.property.descriptor;

import com.obvezo.framework.common.core.Structure;
import java.util.Arrays;

public class DefaultStructure implements Structure {
	private final DefaultStructureDefinition definition;
	private final Object[] values;
	public DefaultStructure(DefaultStructureDefinition definition, Object[] values) { this.definition = definition; this.values = values.clone(); }
	public DefaultStructureDefinition getDefinition() { return definition; }
	@Override
	public Object getAttributeValue(int index) { return values[index]; }
	@Override
	public Object getAttributeValue(String attrName) {
		int i = definition.indexOf(attrName);
		return i < 0 || i >= values.length ? null : values[i];
	}
	@Override
	public Structure changeAttributeValue(int index, Object value) {
		Object[] copy = values.clone();
		copy[index] = value;
		return new DefaultStructure(definition, copy);
	}
	@Override
	public boolean equals(Object o) {
		if (!(o instanceof DefaultStructure)) return false;
		DefaultStructure s = (DefaultStructure) o;
		return definition.getName().equals(s.definition.getName()) && Arrays.equals(values, s.values);
	}
	@Override
	public int hashCode() { return 31 * definition.getName().hashCode() + Arrays.hashCode(values); }
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder("{");
		for (int i = 0; i < values.length; i++) sb.append(i > 0 ? ", " : "").append(i < definition.getAttributeCount() ? definition.getAttributeName(i) : "#" + i).append('=').append(values[i]);
		return sb.append('}').toString();
	}
}
