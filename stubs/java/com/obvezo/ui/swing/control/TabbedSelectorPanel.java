// Stand-in for the host application's API: tabbed pane of an output window.
package com.obvezo.ui.swing.control;

import javax.swing.JTabbedPane;

public class TabbedSelectorPanel extends JTabbedPane {
}
