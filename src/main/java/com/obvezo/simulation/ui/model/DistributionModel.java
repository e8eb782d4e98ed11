/*
 * Lists candidate distributions in a four-column Swing table whose checkbox column works as a
 * single choice. Checking a row stores its index, refreshes the whole table so the old check
 * clears, and asks the owning dialog to redraw its graph. getSelectedDist then returns the
 * distribution at that stored index.
 */
package com.obvezo.simulation.ui.model;

import com.obvezo.simulation.adapter.Distribution;
import com.obvezo.simulation.ui.dialog.FitDetialsDialog;
import com.obvezo.simulation.util.Copyright;
import com.obvezo.simulation.util.UIHelper;

import java.util.List;

import javax.swing.table.AbstractTableModel;

@Copyright(   "\r\n" +
"\r\n" +
"Licensed Materials - Property of Northwind Labs\r\n" +
"\r\n" +
"Northwind Labs Tools: Planner Core\r\n" +
"\r\n" +
"© Copyright Northwind Labs 1994, 2013\r\n" +
"\r\n" +
"US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n"+
"Schedule Contract with Northwind Labs.\r\n"+
"\r\n")
public class DistributionModel extends AbstractTableModel {
	String[] columnNames = {
			UIHelper.getText("DistTable.use"),
			UIHelper.getText("DistTable.Distribution"),
			UIHelper.getText("DistTable.fitStats"),
			UIHelper.getText("DistTable.parameters")
	};
	List<Distribution> distList;
	/**
	 * Starts at 0, so the first distribution counts as selected until another row is checked; with
	 * an empty list, getSelectedDist has no row and List.get throws.
	 */
	private int checkedIndex;
	FitDetialsDialog parent;
	
	public DistributionModel(List<Distribution> distList, FitDetialsDialog parent){
		this.distList = distList;
		this.parent = parent;
	}
	
	public Distribution getSelectedDist(){
		return distList.get(checkedIndex);		
	}
	
	@Override
	public int getColumnCount() {
		return columnNames.length;
	}

	@Override
	public int getRowCount() {
		return distList.size();
	}

	@Override
	public Object getValueAt(int rowIndex, int columnIndex) {
		Distribution dist = distList.get(rowIndex);
		switch(columnIndex){
		// Each check mark comes from checkedIndex, so at most one row shows as checked.
		case 0 : return rowIndex==getCheckedIndex();
		case 1: return dist.getDistType();
		// Empirical distributions show blank fit statistics; every other type shows its fit
		// statistics text.
		case 2: return dist.getDistType().equals(UIHelper.DistributionType.Empirical)?"":dist.getFitStatsString();
		case 3: return dist.getFitDetailParamString();
		default:
			return null;
		}
	}
	@Override
	public String getColumnName(int columnIndex) {
		return columnNames[columnIndex];
	}
	
	@Override
	public Class<?> getColumnClass(int columnIndex) {
		switch(columnIndex) {
		case 0: return Boolean.class;  
		case 1:return String.class;  
		case 2:return String.class;  
		case 3:return String.class;  
		default:return null;
		}
		
	}
	

	@Override
	public void setValueAt(Object aValue, int row, int column) {
		if (column == 0){
			// A false value is ignored, so clicking the checked row leaves it checked and
			// checkedIndex unchanged.
			if ((Boolean)aValue){
				setCheckedIndex(row);
				// The whole table is refreshed because the previously checked row changes as well.
				fireTableDataChanged();
				parent.updateGraphPanel();
			}
			
		}
		
	}
	
	public void setCheckedIndex(int checkedIndex) {
		this.checkedIndex = checkedIndex;
	}

	public int getCheckedIndex() {
		return checkedIndex;
	}
	
	@Override
	public boolean isCellEditable(int rowIndex, int columnIndex) {
		if (columnIndex == 0){			 	
				  return true;	
			}else{
				return false;
			}	
	}

}
