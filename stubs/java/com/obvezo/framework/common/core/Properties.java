// Stand-in for the host application's API: read-only view of named properties.
package com.obvezo.framework.common.core;

public interface Properties {
	boolean containsProperty(String name);
	Object getProperty(String name);
}
