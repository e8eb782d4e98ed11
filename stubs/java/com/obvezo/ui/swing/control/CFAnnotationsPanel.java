// Stand-in for the host application's API: annotations tab panel.
package com.obvezo.ui.swing.control;

import javax.swing.JPanel;

public class CFAnnotationsPanel extends JPanel {
}
