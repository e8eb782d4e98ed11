/*
 * Converts the shape and scale lists of a gamma distribution into DistGamma parameter sets for a
 * simulated field. checkParams validates the split string lists index by index. addToSimField
 * later pairs shapeValues.get(i) with scaleValues.get(i) for each iteration, so both lists must
 * line up position by position. The DistGamma object is held by the adapter and rebuilt on each
 * call.
 */
package com.obvezo.simulation.adapter;

import com.obvezo.simulation.exception.InvalidParameterException;
import com.obvezo.simulation.simplan.DistGamma;
import com.obvezo.simulation.simplan.SimulatedFields;
import com.obvezo.simulation.util.Copyright;
import com.obvezo.simulation.util.UIHelper;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@Copyright("\r\n\r\nLicensed Materials - Property of Northwind\r\n\r\nNorthwind SPSS Products: Modeler Common\r\n\r\n\u00a9 Copyright Northwind Corp. 1994, 2013\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Northwind Corp.\r\n\r\n")
public class DistGammaAdapter extends Distribution implements ContinuousDist {
	private static final String SHAPE = "shape";
	private static final String SCALE = "scale";
	DistGamma dist = new DistGamma();

	@Override
	public void addToSimField(SimulatedFields.SimulatedField field) {
		// add paramsets
		HashMap<String, ArrayList<String>> params = super.getFormattedParams();
		if (params != null && params.keySet().size() > 0) {
			List<DistGamma.Parameters> paramList = dist.getParameters();
			// Cleared so repeated calls replace rather than accumulate parameter sets.
			paramList.clear();
			ArrayList<String> shapeValues = params.get(SHAPE);
			ArrayList<String> scaleValues = params.get(SCALE);
			// Both lists need at least this many entries, or get(i) throws
			// IndexOutOfBoundsException.
			int number = super.getIterationNumber();

			DistGamma.Parameters p;
			for (int i = 0; i < number; i++) {
				p = new DistGamma.Parameters();
				p.setShape(Double.parseDouble(shapeValues.get(i)));
				p.setScale(Double.parseDouble(scaleValues.get(i)));
				paramList.add(p);
			}
		}
		// Runs outside the null check, so the count is set even when no parameter sets were built
		// on this call.
		dist.setNumberOfParamSets(BigInteger.valueOf(getIterationNumber()));

		// set to field
		field.setDistGamma(dist);
	}

	@Override
	public void checkParams(HashMap<String, ArrayList<String>> params)
			throws InvalidParameterException {
		if (params != null && params.keySet().size() > 0) {
			String message = null;
			InvalidParameterException exception = null;
			ArrayList<String> shapeValues = params.get(SHAPE);
			ArrayList<String> scaleValues = params.get(SCALE);
			// Length is taken from the shape list only; the scale list must be at least as long.
			int number = shapeValues.size();
			for (int i = 0; i < number; i++) {
				try {
					double s1 = Double.parseDouble(shapeValues.get(i));
					// Only negatives fail, so a shape of 0 passes. A parse error falls into the
					// same catch and gives the same message.
					if (s1 < 0) {
						throw new Exception();
					}
				} catch (Exception e) {
					// The raw key doubles as the lookup text for the field label.
					String shape = UIHelper.getText(SHAPE);
					message = UIHelper.getText("InvalidParam.numberNoSamllThanZero");
					exception = new InvalidParameterException();
					message = String.format(message, shape);

					exception.setMessage(message);
					throw exception;
				}
				// Runs after the shape check for the same index. So at index i a bad shape is
				// reported before a bad scale, and index 0 is fully checked before index 1.
				try {
					double s2 = Double.parseDouble(scaleValues.get(i));
					if (s2 < 0) {
						throw new Exception();
					}
				} catch (Exception e) {
					String scale = UIHelper.getText(SCALE);
					message = UIHelper.getText("InvalidParam.numberNoSamllThanZero");
					exception = new InvalidParameterException();
					message = String.format(message, scale);

					exception.setMessage(message);
					throw exception;
				}
			}

		}
	}

	@Override
	public HashMap<String, Object> getEmptyParams() {
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put(SHAPE, "");
		// Two keys, both blank, give the form its empty template.
		params.put(SCALE, "");
		return params;
	}

	@Override
	public UIHelper.DistributionType getDistType() {
		return UIHelper.DistributionType.Gamma;
	}

	@Override
	public boolean isSupportMinMax() {
		return true;
	}

	@Override
	public Distribution createDist() {
		return new DistGammaAdapter();
	}

}
