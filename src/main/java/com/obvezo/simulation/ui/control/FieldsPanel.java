package com.obvezo.simulation.ui.control;

import com.obvezo.core.extension.feature.FeatureImpl;
import com.obvezo.framework.ui.swing.ExtensionObjectSwingUI;
import com.obvezo.framework.ui.swing.spi.PropertyControl;
import com.obvezo.simulation.StorageType;
import com.obvezo.simulation.adapter.SimFieldAdapter;
import com.obvezo.simulation.adapter.SimFieldsAdapter;
import com.obvezo.simulation.interfaces.ValueChanged;
import com.obvezo.simulation.ui.dialog.CloneDialog;
import com.obvezo.simulation.ui.dialog.FitDetialsDialog;
import com.obvezo.simulation.ui.dialog.ParameterDialog;
import com.obvezo.simulation.ui.model.CloneSetting;
import com.obvezo.simulation.ui.model.FieldSetModel;
import com.obvezo.simulation.updater.SimFieldsAdapterUpdater;
import com.obvezo.simulation.util.UIHelper;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;

import javax.swing.DefaultCellEditor;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.table.TableCellEditor;

/**
 * The generate node's "fields" control: the fields table and the buttons that add, delete, move and
 * clone fields and open the fit details. It tells the correlations control of the field names and the
 * iteration control of the number of iterations.
 */
public class FieldsPanel extends JPanel implements PropertyControl, ValueChanged, ActionListener {

	private static final long serialVersionUID = 1L;
	private static final String PREFIX = "FieldsPanel.";
	private static final String ADD = PREFIX + "add";
	private static final String DELETE = PREFIX + "delete";
	private static final String TOP = PREFIX + "top";
	private static final String UP = PREFIX + "up";
	private static final String DOWN = PREFIX + "down";
	private static final String BOTTOM = PREFIX + "bottom";
	private static final String CLONE = PREFIX + "clone";
	private static final String FIT_DETAILS = PREFIX + "fitDetails";
	private static final String BEST_FIT = PREFIX + "bestFit";

	private FeatureImpl feature;
	private ExtensionObjectSwingUI extensionObjectSwingUI;
	private SimFieldsAdapter fields;
	private FieldSetModel model;
	private JTable table;
	private JButton fitDetailsButton;
	private JButton bestFitButton;

	public FieldsPanel() {
		super(new BorderLayout());
	}

	public void setFeature(FeatureImpl feature) {
		this.feature = feature;
	}

	/**
	 * Builds the table and buttons. The models and dialogs read their texts through UIHelper, so the
	 * UI's resources are handed to it first.
	 */
	public void setExtensionObjectSwingUI(ExtensionObjectSwingUI extensionObjectSwingUI) {
		this.extensionObjectSwingUI = extensionObjectSwingUI;
		UIHelper.setSwingResourceProvider(extensionObjectSwingUI.getSwingResourceProvider());
		// Reads the feature, so setFeature must come first. The fields come from the "fields"
		// property, with fitted distributions from "fieldsFittedDist".
		fields = SimFieldsAdapterUpdater.update(new SimFieldsAdapter(), feature.getProperty("fields"), feature.getProperty("fieldsFittedDist"));
		model = new FieldSetModel(fields, this);
		table = new JTable(model) {
			private static final long serialVersionUID = 1L;

			// Storage and distribution cells hold enum constants, so they are edited in lists of them;
			// the distribution list fits the row's storage. A parameter or min/max cell commits at once,
			// which opens the parameter dialog.
			@Override
			public TableCellEditor getCellEditor(int row, int column) {
				if (column == 1)
					return new DefaultCellEditor(new JComboBox(StorageType.values()));
				if (column == 4) {
					// A new editor is made on each call because the list of distributions depends
					// on the storage this row has now.
					StorageType storage = fields.get(row).getStorageType();
					return new DefaultCellEditor(storage == StorageType.String ? UIHelper.createDistComboBoxForString()
							: storage == StorageType.Integer ? UIHelper.createDistComboBoxForInteger() : UIHelper.createDistributionComboBox());
				}
				if (column == 5 || column == 6)
					return new DefaultCellEditor(new JTextField()) {
						private static final long serialVersionUID = 1L;

						@Override
						public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
							// Queued because the table starts listening to the editor only after
							// this method returns, so stopping it here would go unnoticed.
							SwingUtilities.invokeLater(this::stopCellEditing);
							return super.getTableCellEditorComponent(table, value, isSelected, row, column);
						}
					};
				return super.getCellEditor(row, column);
			}

			@Override
			public void editingStopped(ChangeEvent e) {
				// Taken before super.editingStopped, which ends the edit and resets the editing
				// row to -1.
				int row = getEditingRow();
				super.editingStopped(e);
				changed(row);
			}
		};
		table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		// A pending cell edit is committed when focus leaves the table, e.g. when a button is
		// pressed.
		table.putClientProperty("terminateEditOnFocusLost", Boolean.TRUE);
		table.getSelectionModel().addListSelectionListener(e -> updateButtons());
		add(new JScrollPane(table), BorderLayout.CENTER);

		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.LEFT));
		for (String key : new String[] { ADD, DELETE, TOP, UP, DOWN, BOTTOM, CLONE, FIT_DETAILS, BEST_FIT }) {
			JButton button = UIHelper.createButton(key);
			button.addActionListener(this);
			buttons.add(button);
			if (key.equals(FIT_DETAILS))
				fitDetailsButton = button;
			if (key.equals(BEST_FIT))
				bestFitButton = button;
		}
		add(buttons, BorderLayout.SOUTH);
		// With no row selected yet, both fit buttons start disabled.
		updateButtons();
	}

	/**
	 * The fit details need a field the fit run made, and the best fit one that has a best distribution.
	 */
	private void updateButtons() {
		SimFieldAdapter field = table.getSelectedRow() < 0 ? null : model.getSimFieldAdapter(table.getSelectedRow());
		fitDetailsButton.setEnabled(field != null && field.isFitted());
		bestFitButton.setEnabled(field != null && field.getBestDist() != null);
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		String command = e.getActionCommand();
		int row = table.getSelectedRow();
		if (command.equals(ADD)) {
			model.addNewRow();
			// The new row is the last one, and it is selected afterwards.
			row = model.getRowCount() - 1;
		} else if (row < 0) {
			return;
		} else if (command.equals(DELETE)) {
			model.deleteSelectedRow(row);
			// The same index stays selected, or the new last row. When the last field is deleted
			// this gives -1, and no row is selected.
			row = Math.min(row, model.getRowCount() - 1);
		} else if (command.equals(TOP)) {
			model.topCurrentRow(row);
			row = 0;
		} else if (command.equals(UP) && row > 0) {
			// The model gets the old index, and the selection follows the row. UP on the first
			// row, or DOWN on the last, matches no branch and only refreshes.
			model.upCurrentRow(row--);
		} else if (command.equals(DOWN) && row < model.getRowCount() - 1) {
			model.downCurrentRow(row++);
		} else if (command.equals(BOTTOM)) {
			model.bottomCurrentRow(row);
			row = model.getRowCount() - 1;
		} else if (command.equals(CLONE)) {
			CloneSetting setting = new CloneSetting();
			setting.setFieldName(model.getFieldName(row));
			new CloneDialog(setting, extensionObjectSwingUI).setVisible(true);
			// The setting is read only after setVisible returns.
			model.cloneSelectedRow(row, setting);
		} else if (command.equals(FIT_DETAILS)) {
			new FitDetialsDialog(model.getSimFieldAdapter(row), extensionObjectSwingUI).setVisible(true);
		} else if (command.equals(BEST_FIT)) {
			model.setClosestDist(row);
		}
		changed(row);
	}

	/**
	 * Shows the fields again with the row selected, and hands on the field names and the number of
	 * iterations, which most changes can alter.
	 */
	private void changed(int row) {
		// A full data change clears the table's selection, so the row is selected again after it.
		model.fireTableDataChanged();
		if (row >= 0 && row < model.getRowCount())
			table.setRowSelectionInterval(row, row);
		model.fireFieldNamesChangedEvent();
		((IterationControl) extensionObjectSwingUI.getPropertyControl("iterationNumber")).setIterationNumber(fields.getIterationNumber(null));
	}

	@Override
	@SuppressWarnings("unchecked")
	public void valueChanged(Enum<?> event, Object value) {
		switch ((FieldSetModel.FieldSetEvent) event) {
		case OpenParameterDialog:
			// For this event the value is the row index.
			final int row = (Integer) value;
			// The event comes while the table commits the edit, so the dialog opens after that.
			SwingUtilities.invokeLater(() -> {
				new ParameterDialog(fields, model.getSimFieldAdapter(row), extensionObjectSwingUI).setVisible(true);
				changed(row);
			});
			break;
		case FieldNameDuplicated:
			JOptionPane.showMessageDialog(this, UIHelper.getText("FieldsPanel.nameDuplicated"), UIHelper.getText("Warning"),
					JOptionPane.WARNING_MESSAGE);
			break;
		case FieldNamesChanged:
			// The names are stored on the feature and also pushed to the correlations control.
			// That control must be a CorrelationsPanel, and the value must be a List<String>.
			feature.setProperty("correlationFieldNames", value);
			((CorrelationsPanel) extensionObjectSwingUI.getPropertyControl("correlations")).setFieldNames((List<String>) value);
			break;
		case DataModelChanged:
			model.fireTableDataChanged();
			break;
		}
	}

	@Override
	public Object getPropertyValue() {
		return fields.getPropertyValue();
	}
}
