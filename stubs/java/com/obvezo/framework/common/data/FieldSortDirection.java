// Stand-in for the host application's API: field sort direction.
package com.obvezo.framework.common.data;

public enum FieldSortDirection {
	ascending
}
