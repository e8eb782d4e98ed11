/*
 * Backs the field table, where each row is one simulated field from the adapter list, shown as
 * name, storage, status, lock, distribution, parameters and min/max. Edits and row operations
 * change the adapter list directly and then report to the one ValueChanged listener with a
 * FieldSetEvent kind. Each event carries the correlation field names, a row index or null.
 * Parameter and min/max edits store nothing here and only ask the listener to open a parameter
 * dialog. Moves and clones work by removing adapters and adding them back at computed positions.
 */
package com.obvezo.simulation.ui.model;

import com.obvezo.simulation.StorageType;
import com.obvezo.simulation.adapter.SimFieldAdapter;
import com.obvezo.simulation.adapter.SimFieldsAdapter;
import com.obvezo.simulation.adapter.SimPlanAdapter;
import com.obvezo.simulation.interfaces.ValueChanged;
import com.obvezo.simulation.util.Copyright;
import com.obvezo.simulation.util.UIHelper;
import com.obvezo.simulation.util.Utilities;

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
public class FieldSetModel extends AbstractTableModel {
	String[] columnNames = {
			UIHelper.getText("COLUMN_Field"),
			UIHelper.getText("COLUMN_Storage"),
			UIHelper.getText("COLUMN_Status"),
			UIHelper.getText("COLUMN_Locked"),
			UIHelper.getText("COLUMN_Distribution"),
			UIHelper.getText("COLUMN_Parameters"),
			UIHelper.getText("COLUMN_MinMax")
	};

	SimFieldsAdapter disFields;
	SimPlanAdapter plan;
	UIHelper.DistributionType[] disTypes;
	UIHelper.DistributionType[] fittedTypes;
	ValueChanged listener;
	/**
	 * FieldNamesChanged carries the list from getCorrelationFieldNames, OpenParameterDialog the
	 * row index, and the other two null.
	 */
	public enum FieldSetEvent{FieldNamesChanged,DataModelChanged, FieldNameDuplicated,OpenParameterDialog}
		
	
	public FieldSetModel(SimFieldsAdapter fields, ValueChanged listener){
		this.disFields = fields;
		this.listener = listener;
	}
	
	@Override
	public Class<?> getColumnClass(int columnIndex) {
		switch(columnIndex) {
		case 0: return String.class;  
		case 1:return String.class;  
		case 2:return UIHelper.FieldStatus.class;  
		case 3:return Boolean.class;  //locked
		case 4:return String.class;  //distribution
		case 5:return String.class;  //parameters
		case 6:return String.class;  //minmax
		default:return null;
		}
		
	}
	
	
	@Override
	public int getColumnCount() {
		return columnNames.length;
	}

	@Override
	public String getColumnName(int columnIndex) {
		return columnNames[columnIndex];
	}
	
	@Override
	public int getRowCount() {
		return disFields.size();
	}

	@Override
	public Object getValueAt(int row, int column) {
		SimFieldAdapter field = disFields.get(row);
		switch (column){
		case 0: return field.getName();
		case 1: return field.getStorageType();
		case 2: return field.getStatus();
		case 3: return field.isLocked();
		case 4: return field.getCurrentDist().getDistType();
		case 5: return field.getCurrentDist().getParamsString();
		case 6: return field.getMaxMinString();
		default:
		return null;
		}
	}
	
	@Override
	public boolean isCellEditable(int rowIndex, int columnIndex) {
	    SimFieldAdapter field = disFields.get(rowIndex);	    
		// Name, storage, lock and distribution are always editable; parameters only for
		// non-empirical distributions; min/max only when the distribution supports it and is not
		// empirical.
		if (columnIndex == 0 ||  columnIndex == 1 ||  columnIndex == 3 || columnIndex == 4 ||
				(columnIndex == 5 && field.getCurrentDist().getDistType() != UIHelper.DistributionType.Empirical)||
				(columnIndex == 6 && field.getCurrentDist().isSupportMinMax() && field.getCurrentDist().getDistType() != UIHelper.DistributionType.Empirical) 
				){			 	
				  return true;	
			}else{
				return false;
			}
		
	}

	@Override
	public void setValueAt(Object aValue, int rowIndex, int columnIndex) {
		SimFieldAdapter field = disFields.get(rowIndex);
		switch (columnIndex){
			case 0:
				String name = aValue.toString();
				List<String> nameList = disFields.getFieldNames();
				// Dropping this row's own entry before the check lets a row keep its current name
				// without counting as a duplicate.
				nameList.remove(rowIndex);
				// A duplicate is rejected: the field keeps its old name and the listener gets
				// FieldNameDuplicated instead.
				if (nameList.contains(name)){
					this.fireNameDuplicatedEvent();
					return;
				}
				field.setName(aValue.toString());
				this.fireFieldNamesChangedEvent();
				this.fireDataModelChangedEvent();
				break;
			case 1: field.setStorageType((StorageType)aValue); 
			this.fireDataModelChangedEvent();
			break;
			// Parses the value's text, so only "true" in any letter case locks the field and
			// anything else unlocks it.
			case 3: field.setLocked(Boolean.parseBoolean(aValue.toString())); break;
			// Reference comparison with the current type; a new distribution of the chosen type
			// replaces the current one only when the type differs.
			case 4: if (this.getValueAt(rowIndex, columnIndex)!= aValue) {
						// Switching into or out of Fixed also re-sends the correlation field
						// names; other type changes only refresh this row.
						if (this.getValueAt(rowIndex, columnIndex) == UIHelper.DistributionType.Fixed ||
								aValue == UIHelper.DistributionType.Fixed){
							field.setCurrentDist(Utilities.GetDistributionByType((UIHelper.DistributionType)aValue));
							fireFieldNamesChangedEvent();
						}else{
							field.setCurrentDist(Utilities.GetDistributionByType((UIHelper.DistributionType)aValue));	
							
						}
							
						this.fireTableRowsUpdated(rowIndex, rowIndex);
					}
					break;
			// The parameter and min/max cells store nothing; a non-null value only asks the
			// listener to open the parameter dialog for this row.
			case 5 :
				if (aValue != null)
					this.fireOpenParameterDialogEvent(rowIndex); break;
			case 6:  if (aValue != null)
						this.fireOpenParameterDialogEvent(rowIndex); break;
		}
		
	}

	public void fireOpenParameterDialogEvent(int row){
		listener.valueChanged(FieldSetEvent.OpenParameterDialog, row);
	}
	
	private void  fireNameDuplicatedEvent(){
		listener.valueChanged(FieldSetEvent.FieldNameDuplicated, null);
	}
	
	public void fireFieldNamesChangedEvent(){
		List<String> fieldNames = disFields.getCorrelationFieldNames();
		this.listener.valueChanged(FieldSetEvent.FieldNamesChanged, fieldNames);
	}
	
	private void fireDataModelChangedEvent(){
		this.listener.valueChanged(FieldSetEvent.DataModelChanged, null);
	}
	
	
	/**
	 * Adds an empty field through the adapter list, then re-sends the correlation field names.
	 */
	public void addNewRow() {
		this.disFields.addEmptyField();
		this.fireFieldNamesChangedEvent();
	}
	
	public void deleteSelectedRow(int index) {
		this.disFields.remove(index);
		this.fireFieldNamesChangedEvent();
		this.fireDataModelChangedEvent();
	}
	
	/**
	 * The row moves send no event from this model, and each one removes the adapter before adding
	 * it back.
	 */
	public void topCurrentRow(int index) {
		
		SimFieldAdapter field = this.disFields.remove(index);
		this.disFields.AddField(field, 0);
	}
	
	/**
	 * Adds back at index-1, so it needs index of at least 1.
	 */
	public void upCurrentRow(int index) {
		
		SimFieldAdapter field = this.disFields.remove(index);
		this.disFields.AddField(field, index - 1);
		
		
	}
	
	/**
	 * Adds back at index+1 after the removal, so it needs a row that is not already last.
	 */
	public void downCurrentRow(int index) {
		SimFieldAdapter field = this.disFields.remove(index);
		this.disFields.AddField(field, index + 1);
		
	}
	
	public void bottomCurrentRow(int index) {
		SimFieldAdapter field = this.disFields.remove(index);
		this.disFields.AddField(field);
		
	}
	
	/**
	 * Makes copyNumber clones of the row and adds each at index+1, from the highest number down.
	 * With name "X", suffix "_", start 1, step 1 and 3 copies, the loop makes X_3, then X_2, then
	 * X_1.
	 */
	public void cloneSelectedRow(int index, CloneSetting setting) {
		
		int init = setting.getStartNumber();
		SimFieldAdapter field = this.disFields.get(index);
		int number;
		SimFieldAdapter newField;
		for (int i=setting.getCopyNumber()-1; i >=0 ; i--){
			number = i*setting.getStep()+init;
			newField = field.Clone();
			// Re-read on each pass so names already given to earlier copies count as taken.
			List<String> fieldsName = this.disFields.getFieldNames();
			// Built from the setting's field name, not from the source row's name.
			String newName = setting.getFieldName()+setting.getSuffix()+number;
			int sequence = 1;
			while (fieldsName.contains(newName)) {
				
				newName = newName + sequence;
			}
			newField.setName(newName);
			
			this.disFields.AddField(newField, index+1);
			
		}
		
		// Events are sent once, after all copies are added.
		this.fireFieldNamesChangedEvent();
		this.fireDataModelChangedEvent();		
	}
	
	
	public String getFieldName(int index){
		
		return this.disFields.get(index).getName();
	}
	
	public  SimFieldAdapter getSimFieldAdapter(int row){
		return this.disFields.get(row);
	}
	
	/**
	 * Returns the adapters for the given row indexes, in the order the indexes are listed.
	 */
	public  SimFieldAdapter[] getSimFieldAdapter(int[] rows){
		SimFieldAdapter[] fields = new SimFieldAdapter[rows.length];
		
		for (int i=0; i<rows.length ; i++)
		{
			fields[i] = this.disFields.get(rows[i]);
		}
		
		return fields;
	}
	

	public void setClosestDist(int i){
		getSimFieldAdapter(i).resetToClosestDist();
	}
	
	
}
