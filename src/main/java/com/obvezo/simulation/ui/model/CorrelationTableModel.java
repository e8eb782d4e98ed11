/*
 * Shows a correlation map as a square Swing matrix: column 0 holds each sorted field name, and
 * column c holds that row's correlation with field c-1. Reading a cell whose pair is stored in
 * neither order writes a default into the shared map, 1.0 on the diagonal and 0.0 elsewhere, so
 * drawing the table fills the map in. Only cells below the diagonal are editable, and edits go
 * into the same nested map the caller passed in.
 */
package com.obvezo.simulation.ui.model;

import com.obvezo.simulation.util.Copyright;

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
public class CorrelationTableModel extends AbstractTableModel {
    private HashMap<String, HashMap<String, Double>> correlationMap;
    private List<String> fieldNames;

    public CorrelationTableModel(HashMap<String, HashMap<String, Double>> correlationMap, List<String> fieldNames) {
        if (correlationMap == null) {
            correlationMap = new HashMap<String, HashMap<String, Double>>();
        }
        // An empty list gets one blank name so the matrix has a row and a name column; this adds
        // to the caller's own list.
        if (fieldNames.size() == 0){
            fieldNames.add(" ");
        }
        this.correlationMap = correlationMap;
        // Sorts the caller's list in place, which sets both the row order and the column order.
        Collections.sort(fieldNames);
        this.fieldNames = fieldNames;
    }

    @Override
    public int getColumnCount() {
        // One extra column holds the row names, so 3 fields give 4 columns.
        return fieldNames.size() + 1;
    }

    @Override
    public int getRowCount() {
        return fieldNames.size();
    }
    /**
     * Tries rowField→columnField first, then the reverse; null means neither order is stored, and
     * getValueAt then supplies a default.
     */
    Double getCellValue(String rowField, String columnField){
        if (correlationMap.containsKey(rowField) && correlationMap.get(rowField).containsKey(columnField)) {
            return correlationMap.get(rowField).get(columnField);
        } else if (correlationMap.containsKey(columnField)
                && correlationMap.get(columnField).containsKey(rowField)) {
            return correlationMap.get(columnField).get(rowField);
        } else {
            return null;
        }
    }

    @Override
    public Object getValueAt(int rowIndex, int columnIndex) {
        if (columnIndex == 0) {
            return fieldNames.get(rowIndex);
        }
        String rowField = fieldNames.get(rowIndex);
        String columnField = fieldNames.get(columnIndex - 1);
        Double value = getCellValue(rowField, columnField);
        if (value == null) {
            // The diagonal is where the row index equals columnIndex-1: row 2 meets column 3, and
            // both name the same field.
            if (rowIndex == columnIndex-1) {
                value = 1.0;
            } else {
                value = 0.0;
            }
            // Stores the default under the row field, so later reads find it directly and do not
            // take it again.
            setCellValue(rowField, columnField, value);
        }

        DecimalFormat df = new DecimalFormat("0.000");
        return df.format(value);
    }

    /**
     * Puts the value into rowField's inner map and creates that map when it is absent.
     */
    private void setCellValue(String rowField, String columnField, Double value) {
        if (correlationMap.containsKey(rowField)) {
            correlationMap.get(rowField).put(columnField, value);
        } else {
            HashMap<String, Double> map = new HashMap<String, Double>();
            map.put(columnField, value);
            correlationMap.put(rowField, map);
        }
    }

    @Override
    public void setValueAt(Object aValue, int row, int column) {
        Double value = (Double) aValue;
        // Values outside [-1, 1] beep and are dropped; 0 is ignored, so a stored value is never
        // replaced by zero here.
        if (value < -1.0 || value > 1.0) {
            Toolkit.getDefaultToolkit().beep();
            return;
        } else if (value == 0) {
            return;
        }
        String rowField = fieldNames.get(row);
        String columnField = fieldNames.get(column - 1);
        // Stores the value under the column field's map and drops the pair from the row field's map,
        // which getCellValue reads first; a missing inner map is made.
        correlationMap.computeIfAbsent(rowField, k -> new HashMap<String, Double>()).remove(columnField);
        correlationMap.computeIfAbsent(columnField, k -> new HashMap<String, Double>()).put(rowField, value);
        this.fireTableCellUpdated(column-1, row+1);
    }

    @Override
    public String getColumnName(int columnIndex) {
        // Column 0 is the name column and has a blank header.
        if (columnIndex == 0){
            return "";
        }
        return fieldNames.get(columnIndex - 1);
    }

    @Override
    public Class<?> getColumnClass(int columnIndex) {
        if (columnIndex == 0) {
            return String.class;  //rowField
        } else {
            return Double.class;  //corr
        }
    }

    @Override
    public boolean isCellEditable(int rowIndex, int columnIndex) {
        if (columnIndex == 0) {
            return false;
        } else if (rowIndex > columnIndex - 1) {
            return true;
        } else {
            return false;
        }
    }
}
