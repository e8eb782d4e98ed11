// Stand-in for the host application's API: structured property value (attributes by index and name).
package com.obvezo.framework.common.core;

public interface Structure {
	Object getAttributeValue(String attrName);
	Object getAttributeValue(int index);
	Structure changeAttributeValue(int index, Object value);
}
