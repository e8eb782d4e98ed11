/*
 * Holds the options for cloning a field row: how many copies, plus the base name, suffix, first
 * number and step that FieldSetModel.cloneSelectedRow joins into each copy's name.
 */
package com.obvezo.simulation.ui.model;

import com.obvezo.simulation.util.Copyright;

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
public class CloneSetting {
	/**
	 * Number of copies to make; the clone loop counts from copyNumber-1 down to 0, so zero or a
	 * negative value makes no copies.
	 */
	private int copyNumber;
	private String suffix;
	private int startNumber;
	/**
	 * Gap between copy numbers: with startNumber 1 and step 2, three copies are numbered 1, 3 and
	 * 5.
	 */
	private int step;
	private String fieldName;
	
	public void setCopyNumber(int copyNumber) {
		this.copyNumber = copyNumber;
	}
	public int getCopyNumber() {
		return copyNumber;
	}
	public void setSuffix(String suffix) {
		this.suffix = suffix;
	}
	public String getSuffix() {
		return suffix;
	}
	public void setStartNumber(int startNumber) {
		this.startNumber = startNumber;
	}
	public int getStartNumber() {
		return startNumber;
	}
	public void setStep(int step) {
		this.step = step;
	}
	public int getStep() {
		return step;
	}
	public void setFieldName(String fieldName) {
		this.fieldName = fieldName;
	}
	public String getFieldName() {
		return fieldName;
	}	
}
