/*
 * Holds one category's figures within an evaluation: its value, mean, stdd, case count, histogram
 * points as PairValue and outlier bins. A new object starts with an empty string, zeros and two
 * empty lists.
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
public class SimEvaluationDetailData {
	public SimEvaluationDetailData(){
		categoryValue = "";
		mean = 0.0;
		stdd = 0.0;
		caseCount = 0;
		histogramData = new ArrayList<PairValue>();
		outlier = new ArrayList<SimEvaluationOutlierBin>();		
	}


	private String categoryValue;
	private double mean;
	private double stdd;
	private int caseCount;
	private List<PairValue> histogramData;
	private List<SimEvaluationOutlierBin> outlier;

	public String getCategoryValue() {
		return categoryValue;
	}

	public void setCategoryValue(String categoryValue) {
		this.categoryValue = categoryValue;
	}

	public double getMean() {
		return mean;
	}

	public void setMean(double mean) {
		this.mean = mean;
	}

	public double getStdd() {
		return stdd;
	}

	public void setStdd(double stdd) {
		this.stdd = stdd;
	}

	public int getCaseCount() {
		return caseCount;
	}

	public void setCaseCount(int caseCount) {
		this.caseCount = caseCount;
	}

	/**
	 * Returns the list field itself, not a copy, so histogram points are added through this
	 * getter.
	 */
	public List<PairValue> getHistogramData() {
		return histogramData;
	}

	/**
	 * Returns the list field itself, not a copy, so outlier bins are added through this getter as
	 * well.
	 */
	public List<SimEvaluationOutlierBin> getOutlier() {
		return outlier;
	}


}
