// Stand-in for the host application's API: field role.
package com.obvezo.framework.common.data;

public enum RoleType {
	input
}
