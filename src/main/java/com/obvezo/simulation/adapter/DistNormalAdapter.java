/*
 * Converts the mean and standard deviation lists of a normal distribution into DistNormal
 * parameter sets for a simulated field. checkParams checks the split string lists entry by entry.
 * addToSimField reads the formatted params from the base class and pairs entry i of each list into
 * one Parameters object per iteration on the reused DistNormal.
 */
package com.obvezo.simulation.adapter;

import com.obvezo.simulation.exception.InvalidParameterException;
import com.obvezo.simulation.simplan.DistNormal;
import com.obvezo.simulation.simplan.SimulatedFields;
import com.obvezo.simulation.util.Copyright;
import com.obvezo.simulation.util.UIHelper;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

@Copyright("\r\n\r\nLicensed Materials - Property of Northwind\r\n\r\nNorthwind SPSS Products: Modeler Common\r\n\r\n\u00a9 Copyright Northwind Corp. 1994, 2013\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Northwind Corp.\r\n\r\n")
public class DistNormalAdapter extends Distribution implements ContinuousDist {
	private static final String MEAN = "mean";

	private static final String SD = "stddev";
	DistNormal dist = new DistNormal();

	@Override
	public void addToSimField(SimulatedFields.SimulatedField field) {
		// add paramsets
		HashMap<String, ArrayList<String>> params = super.getFormattedParams();
		if (params != null && params.keySet().size() > 0) {
			List<DistNormal.Parameters> paramList = dist.getParameters();
			// Cleared so repeated calls replace the sets instead of appending.
			paramList.clear();
			ArrayList<String> meanValues = params.get(MEAN);
			ArrayList<String> stddevValues = params.get(SD);
			// Both lists need at least this many entries, or get(i) throws
			// IndexOutOfBoundsException.
			int number = super.getIterationNumber();

			DistNormal.Parameters p;
			for (int i = 0; i < number; i++) {
				p = new DistNormal.Parameters();
				p.setMean(Double.parseDouble(meanValues.get(i)));
				p.setStddev(Double.parseDouble(stddevValues.get(i)));
				paramList.add(p);
			}
		}
		// Set outside the null check, so it applies even when no sets were built on this call.
		dist.setNumberOfParamSets(BigInteger.valueOf(getIterationNumber()));

		// set to field
		field.setDistNormal(dist);
	}

	/**
	 * Mean must be a number and stddev must be strictly positive.
	 */
	@Override
	public void checkParams(HashMap<String, ArrayList<String>> params)
			throws InvalidParameterException {
		if (params != null && params.keySet().size() > 0) {
			String message = null;
			InvalidParameterException exception = null;
			ArrayList<String> meanValues = params.get(MEAN);
			ArrayList<String> stddevValues = params.get(SD);
			// Loop length follows the stddev list; the mean list must be at least as long.
			int number = stddevValues.size();
			for (int i = 0; i < number; i++) {
				try {
					// Only parsing is tested, so any number, including "-5" or "0", is accepted as
					// a mean.
					Double.parseDouble(meanValues.get(i));
				} catch (Exception e) {
					String meanName = UIHelper.getText(MEAN);
					message = UIHelper.getText("InvalidParam.shouldBeANumber");
					exception = new InvalidParameterException();
					message = String.format(message, meanName);
					exception.setMessage(message);
					throw exception;
				}
				try {
					double s2 = Double.parseDouble(stddevValues.get(i));
					// Throwing here reuses the parse-failure catch, so "0" and "abc" produce the
					// same message, reported at the first bad index.
					if (s2 <= 0) {
						throw new Exception();
					}
				} catch (Exception e) {
					String stddevName =   UIHelper.getText(SD);
					message = UIHelper.getText("InvalidParam.numberBiggerThanZero");
					exception = new InvalidParameterException();
					message = String.format(message, stddevName);
					exception.setMessage(message);
					throw exception;
				}
			}
		}
	}

	@Override
	public HashMap<String, Object> getEmptyParams() {
		// LinkedHashMap keeps mean before stddev in iteration order, unlike the plain HashMap used
		// for empty params by the other adapters in this document.
		LinkedHashMap<String, Object> params = new LinkedHashMap<String, Object>();
		params.put(MEAN, "");
		params.put(SD, "");
		return params;
	}

	@Override
	public UIHelper.DistributionType getDistType() {
		return UIHelper.DistributionType.Normal;
	}

	@Override
	public boolean isSupportMinMax() {
		return true;
	}


	@Override
	public Distribution createDist() {
		return new DistNormalAdapter();
	}
}
