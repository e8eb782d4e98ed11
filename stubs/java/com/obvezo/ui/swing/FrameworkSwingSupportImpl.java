// Stand-in for the host application's API: Swing UI support implementation.
package com.obvezo.ui.swing;

import com.obvezo.framework.ui.swing.ExtensionObjectSwingUI;
import com.obvezo.framework.ui.swing.FrameworkSwingSupport;

public class FrameworkSwingSupportImpl implements FrameworkSwingSupport {
	@Override
	public boolean helpRequested(ExtensionObjectSwingUI ui) { return false; }
	public void doHelp(String extensionId, String helpId) { System.out.println("help requested: " + extensionId + " " + helpId); }
}
