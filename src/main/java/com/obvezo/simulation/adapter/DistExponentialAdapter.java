/*
 * Validates and converts the scale parameter of an exponential distribution, with one value per
 * parameter set. checkParams runs over the split string lists. addToSimField later reads the
 * formatted params kept by the base class and builds one DistExponential.Parameters per iteration.
 * It then attaches the reused DistExponential to the field.
 */
package com.obvezo.simulation.adapter;

import com.obvezo.simulation.exception.InvalidParameterException;
import com.obvezo.simulation.simplan.DistExponential;
import com.obvezo.simulation.simplan.SimulatedFields;
import com.obvezo.simulation.util.Copyright;
import com.obvezo.simulation.util.UIHelper;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@Copyright("\r\n\r\nLicensed Materials - Property of Northwind\r\n\r\nNorthwind SPSS Products: Modeler Common\r\n\r\n\u00a9 Copyright Northwind Corp. 1994, 2013\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Northwind Corp.\r\n\r\n")
public class DistExponentialAdapter extends Distribution implements
		ContinuousDist {
	private static final String Scale = "scale";
	DistExponential dist = new DistExponential();

	@Override
	public void addToSimField(SimulatedFields.SimulatedField field) {
		// add paramsets
		HashMap<String, ArrayList<String>> params = super.getFormattedParams();
		if (params != null && params.keySet().size() > 0) {
			// Cleared so a second call rebuilds the list rather than appending duplicates.
			List<DistExponential.Parameters> paramList = dist.getParameters();
			paramList.clear();
			ArrayList<String> scaleValue = params.get(Scale);
			// The scale list needs at least this many entries, or get(i) throws
			// IndexOutOfBoundsException.
			int number = super.getIterationNumber();

			DistExponential.Parameters p;
			for (int i = 0; i < number; i++) {
				p = new DistExponential.Parameters();
				p.setScale(Double.parseDouble(scaleValue.get(i)));
				paramList.add(p);
			}
		}
		// Set outside the null check, so it runs even when no parameter sets were built on this
		// call.
		dist.setNumberOfParamSets(BigInteger.valueOf(getIterationNumber()));

		// set to field
		field.setDistExponential(dist);
	}

	@Override
	public void checkParams(HashMap<String, ArrayList<String>> params)
			throws InvalidParameterException {
		if (params != null && params.keySet().size() > 0) {
			String message = null;
			InvalidParameterException exception = null;
			ArrayList<String> scaleValue = params.get(Scale);
			int number = scaleValue.size();
			for (int i = 0; i < number; i++) {
				try {
					double s1 = Double.parseDouble(scaleValue.get(i));
					// Zero and negatives are thrown into the same catch as a parse failure. So
					// "0", "-1" and "abc" all yield the one greater-than-zero message, raised for
					// the first bad entry.
					if (s1 <= 0) {
						throw new Exception();
					}
				} catch (Exception e) {
					String scaleName = UIHelper.getText("Exponential.Scale");
					message = UIHelper.getText("InvalidParam.numberBiggerThanZero");
					exception = new InvalidParameterException();
					// The localized scale label fills the placeholder in the message template.
					message = String.format(message, scaleName);
					exception.setMessage(message);
					throw exception;
				}
			}

		}
	}

	@Override
	public HashMap<String, Object> getEmptyParams() {
		HashMap<String, Object> params = new HashMap<String, Object>();
		// An empty string under the single expected key forms the blank template.
		params.put(Scale, "");
		return params;
	}

	@Override
	public UIHelper.DistributionType getDistType() {
		return UIHelper.DistributionType.Exponential;
	}

	@Override
	public boolean isSupportMinMax() {
		return true;
	}

	@Override
	public Distribution createDist() {
		return new DistExponentialAdapter();
	}

}
