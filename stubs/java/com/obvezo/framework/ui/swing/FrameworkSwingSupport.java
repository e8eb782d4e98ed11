// Stand-in for the host application's API: Swing UI support of the framework.
package com.obvezo.framework.ui.swing;

import com.obvezo.framework.ui.common.FrameworkUISupport;

public interface FrameworkSwingSupport extends FrameworkUISupport {
	boolean helpRequested(ExtensionObjectSwingUI ui);
}
