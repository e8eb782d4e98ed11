// Stand-in for the host application's API: base class of a node's Swing UI.
package com.obvezo.ui.swing.common;

import com.obvezo.framework.ui.swing.ExtensionObjectSwingUI;
import javax.swing.JPanel;

public abstract class SwingFeatureUI implements ExtensionObjectSwingUI {
	private final JPanel leftToolbarJPanel = new JPanel();
	public JPanel getLeftToolbarJPanel() { return leftToolbarJPanel; }
}
