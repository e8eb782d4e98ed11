package com.obvezo.simulation.ui.control;

import com.obvezo.simulation.ui.dialog.FitDetialsDialog;
import com.obvezo.simulation.ui.model.DistributionModel;

import javax.swing.JTable;
import javax.swing.ListSelectionModel;

/**
 * The fit-details table: one row for each distribution fitted to the field. Clicking a row ticks it,
 * which chooses that distribution and redraws the dialog's preview.
 */
public class DistributionTable extends JTable {

	private static final long serialVersionUID = 1L;

	public DistributionTable(DistributionModel model, FitDetialsDialog parent) {
		super(model);
		setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		getSelectionModel().addListSelectionListener(e -> {
			// Only a settled selection ticks column 0; a cleared selection (-1) does nothing. What
			// a tick does beyond that is left to the model.
			if (!e.getValueIsAdjusting() && getSelectedRow() >= 0)
				getModel().setValueAt(Boolean.TRUE, getSelectedRow(), 0);
		});
	}
}
