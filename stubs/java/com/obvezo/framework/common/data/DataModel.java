// Stand-in for the host application's API: data model (fields) of a node.
package com.obvezo.framework.common.data;

import java.util.Iterator;

public interface DataModel {
	Iterator<Field> fieldIterator(FieldSortMode mode, FieldSortDirection direction, boolean flag);
	boolean containsField(String name);
}
