// Stand-in for the host application's API: map-backed property store of a node.
package com.obvezo.core.property;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class DefaultPropertySetProvider {
	private final Map<String, Object> properties = new LinkedHashMap<String, Object>();
	public Object getProperty(String name) { return properties.get(name); }
	public void setProperty(String name, Object value) { properties.put(name, value); }
	public boolean containsProperty(String name) { return properties.containsKey(name); }
	public Set<String> getPropertyNames() { return properties.keySet(); }
}
