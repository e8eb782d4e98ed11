// Stand-in for the host application's API: field storage type.
package com.obvezo.framework.common.data;

public enum StorageType {
	string, integer, real, time, date, timestamp
}
