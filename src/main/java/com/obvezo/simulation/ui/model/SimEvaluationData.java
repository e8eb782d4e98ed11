/*
 * Carries one evaluation's results for display: an iteration value and label, a case count, a
 * measure name, tornado entries as PairValue, and detail records, one per category value. The
 * constructor sets empty strings, a zero count and two empty lists, so a new object holds no
 * nulls. The two lists have no setters and are filled through the getters.
 */
package com.obvezo.simulation.ui.model;

import com.obvezo.simulation.util.Copyright;

import java.util.ArrayList;
import java.util.List;

@Copyright(   "\r\n" +
"\r\n" +
"Licensed Materials - Property of Northwind Labs\r\n" +
"\r\n" +
"Northwind Labs Tools: Planner Desk\r\n" +
"\r\n" +
"© Copyright Northwind Labs 1994, 2011\r\n" +
"\r\n" +
"US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n"+
"Schedule Contract with Northwind Labs.\r\n"+
"\r\n")
public class SimEvaluationData {

	public SimEvaluationData(){
		iterationValue = "";
		iterationLabel = "";
		caseCount = 0;
		tornado = new ArrayList<PairValue>();
		details = new ArrayList<SimEvaluationDetailData>();
		measure = "";
	}
	
	private String iterationValue;
	private String iterationLabel;
	private int caseCount;
	private List<PairValue> tornado;
	private List<SimEvaluationDetailData> details;
	private String measure;
	public String getIterationValue() {
		return iterationValue;
	}
	public void setIterationValue(String iterationValue) {
		this.iterationValue = iterationValue;
	}
	public String getIterationLabel() {
		return iterationLabel;
	}
	public void setIterationLabel(String iterationLabel) {
		this.iterationLabel = iterationLabel;
	}
	public int getCaseCount() {
		return caseCount;
	}
	public void setCaseCount(int caseCount) {
		this.caseCount = caseCount;
	}
	/**
	 * Returns the list field itself, not a copy, so adding to the returned list fills this object.
	 */
	public List<PairValue> getTornado() {
		return tornado;
	}
	public List<SimEvaluationDetailData> getDetails() {
		return details;
	}
	public String getMeasure() {
		return measure;
	}
	public void setMeasure(String measure) {
		this.measure = measure;
	}

}
