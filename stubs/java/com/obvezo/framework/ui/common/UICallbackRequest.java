// Stand-in for the host application's API: callback request from a node UI to the application.
package com.obvezo.framework.ui.common;

public interface UICallbackRequest {
	String getActionName();
	void setProperty(String name, Object value);
	Object getProperty(String name);
}
