// Stand-in for the host application's API: Swing UI peer implemented by a plug-in.
package com.obvezo.framework.ui.swing.spi;

import com.obvezo.framework.common.core.Properties;
import com.obvezo.framework.ui.swing.ExtensionObjectSwingUI;
import com.obvezo.framework.ui.swing.ExtensionObjectSwingUIContext;
import com.obvezo.framework.ui.swing.SwingUIEvent;

public interface ExtensionObjectSwingUIPeer {
	void initSwingUI(ExtensionObjectSwingUI ui, Properties properties, ExtensionObjectSwingUIContext context);
	void disposeSwingUI();
	void handleAction(String actionName, String actionValue, Properties properties);
	void onSwingUIEvent(SwingUIEvent event);
}
