// Stand-in for the host application's API: Swing UI (dialog/window) of a node.
package com.obvezo.framework.ui.swing;

import com.obvezo.framework.common.extension.ExtensionObject;
import com.obvezo.framework.ui.common.UICallbackRequest;
import com.obvezo.framework.ui.swing.spi.PropertyControl;
import java.awt.Component;
import javax.swing.JTabbedPane;

public interface ExtensionObjectSwingUI {
	JTabbedPane getJTabbedPane();
	Object getControlValue(String name);
	void setControlValue(String name, Object value);
	PropertyControl getPropertyControl(String name);
	ExtensionObject getExtensionObject();
	SwingResourceProvider getSwingResourceProvider();
	UICallbackRequest newUICallbackRequest(String actionName, Object argument);
	Object invokeUICallback(UICallbackRequest request);
	Component getRootComponent();
}
