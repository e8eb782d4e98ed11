// Stand-in for the host application's API: plain callback request.
package com.obvezo.ui.swing.common;

import com.obvezo.framework.ui.common.UICallbackRequest;
import java.util.LinkedHashMap;
import java.util.Map;

public class DefaultUICallbackRequest implements UICallbackRequest {
	private final String actionName;
	private final Map<String, Object> properties = new LinkedHashMap<String, Object>();
	public DefaultUICallbackRequest(String actionName) { this.actionName = actionName; }
	@Override
	public String getActionName() { return actionName; }
	@Override
	public void setProperty(String name, Object value) { properties.put(name, value); }
	@Override
	public Object getProperty(String name) { return properties.get(name); }
}
