/*
 * Shows a correlation map as an editable Swing table with one row for each unordered pair of field
 * names and a third column holding that pair's correlation. The constructor sorts the names in
 * place and fixes the pair rows once. Reads look a pair up in either key order. Edits write into
 * the nested map the caller passed in, so the caller's map sees every accepted change.
 */
package com.obvezo.simulation.ui.model;

import com.obvezo.simulation.util.Copyright;
import com.obvezo.simulation.util.UIHelper;

import java.awt.Toolkit;
import java.text.DecimalFormat;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import javax.swing.table.AbstractTableModel;

@Copyright(    "\r\n" +
"\r\n" +
"Licensed Materials - Property of Northwind Labs\r\n" +
"\r\n" +
"Northwind Labs Tools: Planner Core\r\n" +
"\r\n" +
"© Copyright Northwind Labs 1994, 2013\r\n" +
"\r\n" +
"US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n" +
"Schedule Contract with Northwind Labs.\r\n"+
"\r\n")
public class CorrelationListModel extends AbstractTableModel {

	/**
	 * The outer key is one field and the inner key the other, and a pair may be stored in either
	 * order; a non-null map from the caller is kept as is, not copied.
	 */
	HashMap<String, HashMap<String, Double>> correlationMap;
	List<String> fieldNames;
	/**
	 * Row i holds the two names of pair i; the first name never sorts after the second.
	 */
	String[][] cellArray;
	String[] columnName = new String[] {
			UIHelper.getText("Correlations.field"),
			UIHelper.getText("Correlations.field"),
			UIHelper.getText("Correlations.correlation")
					};
	
	public CorrelationListModel(HashMap<String, HashMap<String, Double>> correlationMap, List<String> fieldNames){
		if(correlationMap == null){
			correlationMap = new HashMap<String, HashMap<String,Double>>();
		}
		this.correlationMap = correlationMap;
		// Sorts the caller's list in place, and the pair order built below depends on that order.
		Collections.sort(fieldNames);
		this.fieldNames = fieldNames;	
		// getRowCount reads fieldNames, so the list must be assigned before the array is sized.
		cellArray = new String[this.getRowCount()][2];
		initCellArray();			
	}
	
	/**
	 * The j = i+1 start lists each unordered pair once: names A, B, C give rows (A,B), (A,C),
	 * (B,C).
	 */
	private void initCellArray(){
		int index = 0;
		for (int i = 0 ; i < fieldNames.size() ; i++ ){
			for (int j = i+1 ; j < fieldNames.size() ; j ++ ){
				cellArray[index][0] = fieldNames.get(i);
				cellArray[index++][1] = fieldNames.get(j);
			}
		}
	}
	
	@Override
	public int getColumnCount() {
		return columnName.length;
	}

	@Override
	public int getRowCount() {
		int fieldCount = fieldNames.size();
		// n names give n(n-1)/2 pairs, so 4 names give 6 rows and zero or one name gives none.
		return fieldCount*(fieldCount-1)/2;
	}

	@Override
	public Object getValueAt(int rowIndex, int columnIndex) {	
		if ((columnIndex == 0) || (columnIndex == 1)){
			return cellArray[rowIndex][columnIndex];			
		}else{
			String rowField = cellArray[rowIndex][0];
			String columnField = cellArray[rowIndex][1];
			// getValue returns 0.0 for a pair stored in neither order, so such a pair shows as
			// "0.000".
			Double value = getValue(rowField, columnField);
			DecimalFormat df = new DecimalFormat("0.000");
			return df.format(value);
		}
		
	}
	
	/**
	 * Checks rowField→columnField first, then the reverse, and returns 0.0 rather than null when
	 * neither is stored.
	 */
	private Double getValue(String rowField, String columnField){
		if (correlationMap.containsKey(rowField)&& correlationMap.get(rowField).containsKey(columnField)){
			return correlationMap.get(rowField).get(columnField);
		}
		else if(correlationMap.containsKey(columnField)&& correlationMap.get(columnField).containsKey(rowField)){
			return correlationMap.get(columnField).get(rowField);
		}else{
			return 0.0;
		}
	}
	
	@Override
	public void setValueAt(Object aValue, int row, int column){		
		// Only the correlation column takes input; getColumnClass reports Double there, so the
		// cast below expects a Double.
		if (column == 2){
			Double value = (Double)aValue;
			// Values outside [-1, 1] beep and are dropped, and a 0 is ignored, which leaves any
			// stored value for the pair unchanged.
			if (value<-1.0 || value>1.0){
				Toolkit.getDefaultToolkit().beep();
				return;
			}else if (value == 0){
				return;
			}
			String rowField = cellArray[row][0];
			String columnField = cellArray[row][1];
			// Writes under the row field's inner map and drops the pair stored in the other order, which
			// the matrix reads first; a missing inner map is made.
			correlationMap.computeIfAbsent(columnField, k -> new HashMap<String, Double>()).remove(rowField);
			correlationMap.computeIfAbsent(rowField, k -> new HashMap<String, Double>()).put(columnField, value);

		}
		
		
	}

	@Override
	public String getColumnName(int columnIndex) {
		return columnName[columnIndex];
	}
	
	@Override
	public Class<?> getColumnClass(int columnIndex) {
		switch(columnIndex) {
		case 0: return String.class;  //rowField
		case 1:return String.class;  //colField
		case 2:return Double.class;  //corr
		default:return null;
		}
	}
	
	@Override
	public boolean isCellEditable(int rowIndex, int columnIndex) {
		// The two name columns are read-only; only the correlation can be typed in.
		if (columnIndex == 2){			 	
			  return true;	
		}else{
			return false;
		}			 
	}

}
