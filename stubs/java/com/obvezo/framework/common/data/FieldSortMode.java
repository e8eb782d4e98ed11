// Stand-in for the host application's API: field sort mode.
package com.obvezo.framework.common.data;

public enum FieldSortMode {
	natural
}
