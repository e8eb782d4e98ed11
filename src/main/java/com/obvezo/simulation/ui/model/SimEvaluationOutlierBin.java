package com.obvezo.simulation.ui.model;

import com.obvezo.simulation.util.Copyright;

/**
 * 
 * This is the outlier data of each iteration.
 * 
 */

@Copyright("\r\n\r\nLicensed Materials - Property of IBM\r\n\r\nIBM SPSS Products: Modeler Desktop\r\n\r\n\u00a9 Copyright IBM Corp. 1994, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with IBM Corp.\r\n\r\n")
public class SimEvaluationOutlierBin {

	/**
	 * The weight of outlier bin.
	 */
	private double fOutWeight;
	/**
	 * The mean of outlier bin.
	 */
	private double fOutMean;
	/**
	 * The case count of outlier bin.
	 */
	private double fOutNCases;

	
	/**
	 * 
	 * @param fOutWeight The weight of outlier bin.
	 * @param fOutMean The mean of outlier bin.
	 * @param fOutNCases The case count of outlier bin.
	 */
	public SimEvaluationOutlierBin(double fOutWeight,double fOutMean,double fOutNCases){
		// The constructor takes weight, mean, case count in that order, while the field
		// declarations list them the same way; addOutlierData passes weight first, so swapping
		// arguments would silently mix values since all three are doubles.
		this.fOutWeight=fOutWeight;
		this.fOutMean=fOutMean;
		this.fOutNCases=fOutNCases;
	}

	public double getfOutWeight() {
		return fOutWeight;
	}

	public void setfOutWeight(double fOutWeight) {
		this.fOutWeight = fOutWeight;
	}

	public double getfOutMean() {
		return fOutMean;
	}

	public void setfOutMean(double fOutMean) {
		this.fOutMean = fOutMean;
	}

	/**
	 * The case count is held as a double because it is parsed from the same space-separated
	 * numeric arrays as means and weights.
	 */
	public double getfOutNCases() {
		return fOutNCases;
	}

	public void setfOutNCases(double fOutNCases) {
		this.fOutNCases = fOutNCases;
	}
}
