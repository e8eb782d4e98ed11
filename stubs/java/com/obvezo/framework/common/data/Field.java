// Stand-in for the host application's API: field of a data model.
package com.obvezo.framework.common.data;

public interface Field {
	String getFieldName();
}
