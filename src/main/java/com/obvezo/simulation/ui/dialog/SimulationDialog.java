package com.obvezo.simulation.ui.dialog;

import com.obvezo.simulation.util.Copyright;
import com.obvezo.simulation.util.UIHelper;

import javax.swing.JDialog;

@Copyright("\r\n\r\nLicensed Materials - Property of Example Vendor\r\n\r\n")
public class SimulationDialog extends JDialog {
	private static final long serialVersionUID = 1L;

	/**
	 * Base for the simulation dialogs. It sets the shared icon and centers the dialog on the
	 * screen; a dialog sized later centers itself again.
	 */
	public SimulationDialog() {
		super();
		setIconImage(UIHelper.createImage("SimulationDialog_Icon"));
		setLocationRelativeTo(null);
	}

}
