package com.obvezo.simulation.ui.model;

import com.obvezo.simulation.util.Copyright;
import com.obvezo.simulation.util.UIHelper;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JOptionPane;
import javax.swing.table.AbstractTableModel;

/**
 * 
 * The model class for displays and edits the selected values in the list box.
 * 
 */
@Copyright("\r\n\r\nLicensed Materials - Property of IBM\r\n\r\nIBM SPSS Products: Modeler Common\r\n\r\n\u00a9 Copyright IBM Corp. 1994, 2013\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with IBM Corp.\r\n\r\n")
public class ValueListModel extends AbstractTableModel {
	private final String WARNING = "Warning";
	private final String NUMBERONLY = "numberOnly";
	private final String PERCENTILESVALUEONLY = "PercentilesValueOnly";
	private Integer min = null;
	private Integer max = null;
	private static final long serialVersionUID = 1L;
	List<String> values;

	/**
	 * Default constructor
	 */
	public ValueListModel() {
		values = new ArrayList<String>();
	}

	/**
	 * constructor with the specified values
	 * 
	 * @param values
	 *            specified value set
	 */
	public ValueListModel(List<String> values) {
		this.values = values;
	}

	/**
	 * constructor with the specified values and range
	 * 
	 * @param values
	 *            specified value set
	 */
	public ValueListModel(List<String> values, Integer min, Integer max) {
		this.values = values;
		this.min = min;
		this.max = max;
	}

	public void setMin(int min) {
		this.min = min;

	}

	public void setMax(int max) {
		this.max = max;

	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see javax.swing.table.TableModel#getRowCount()
	 */
	@Override
	public int getRowCount() {
		return values.size();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see javax.swing.table.TableModel#getColumnCount()
	 */
	@Override
	public int getColumnCount() {
		return 1;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see javax.swing.table.TableModel#getValueAt(int, int)
	 */
	@Override
	public Object getValueAt(int rowIndex, int columnIndex) {
		return values.get(rowIndex);
	}

	@Override
	public void setValueAt(Object aValue, int rowIndex, int columnIndex) {
		// if enter empty to a row, remove it unless last row
		if (aValue.toString().equals("") && rowIndex != values.size() - 1) {
			values.remove(rowIndex);
			fireTableRowsDeleted(rowIndex, rowIndex);
			return;
		}

		String input = aValue.toString();
		if ("".equals(input))
			return;

		Double number = 0d;
		try {
			number = Double.parseDouble(input);
		} catch (Exception ex) {
			// if is not a number, show a warning dialog
			JOptionPane.showMessageDialog(null, UIHelper.getText(NUMBERONLY), UIHelper.getText(WARNING), JOptionPane.WARNING_MESSAGE);
			return;
		}

		// Bounds are inclusive and only checked when set; an out-of-range value leaves the cell
		// unchanged.
		if ((min != null && number < min) || (max != null && number > max)) {
			// if percentile value is not in range, show warning dialog
			JOptionPane.showMessageDialog(null, UIHelper.getText(PERCENTILESVALUEONLY), UIHelper.getText(WARNING), JOptionPane.WARNING_MESSAGE);
			return;
		}

		values.set(rowIndex, input);
		// After a value is entered, a blank row is added if none remains, so the list always ends
		// with one empty row to type into.
		if (!values.contains("")) {
			values.add("");
			fireTableDataChanged();
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see javax.swing.table.AbstractTableModel#getColumnName(int)
	 */
	@Override
	public String getColumnName(int columnIndex) {
		return "  ";
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * javax.swing.table.TableModel#isCellEditable(int, int)
	 */
	@Override
	public boolean isCellEditable(int rowIndex, int columnIndex) {
		return true;
	}

}
