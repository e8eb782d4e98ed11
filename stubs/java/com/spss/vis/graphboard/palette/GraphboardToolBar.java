// Stand-in for the visualization library: a graphboard palette (the stand-in offers none).
package com.spss.vis.graphboard.palette;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.JToolBar;

public class GraphboardToolBar extends JToolBar {
	private static final long serialVersionUID = 1L;

	public enum Behavior {
		UNAVAILABLE
	}

	private final JCheckBoxMenuItem item = new JCheckBoxMenuItem();

	public Behavior getAvailability() {
		return Behavior.UNAVAILABLE;
	}

	public JCheckBoxMenuItem getCheckBoxMenuItem() {
		return item;
	}
}
