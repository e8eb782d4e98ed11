// Stand-in for the host application's API: map-backed property set.
package com.obvezo.core.property;

import com.obvezo.framework.common.core.Properties;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class DefaultProperties implements Properties {
	private final Map<String, Object> properties = new LinkedHashMap<String, Object>();
	public void addProperty(String name, Object value) { properties.put(name, value); }
	public void setProperty(String name, Object value) { properties.put(name, value); }
	public Set<String> getPropertyNames() { return properties.keySet(); }
	@Override
	public boolean containsProperty(String name) { return properties.containsKey(name); }
	@Override
	public Object getProperty(String name) { return properties.get(name); }
	@Override
	public String toString() { return properties.toString(); }
}
