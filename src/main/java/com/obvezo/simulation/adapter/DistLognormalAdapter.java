/*
 * Turns the a and b parameter lists of a lognormal distribution into DistLognormal parameter sets
 * attached to a simulated field. checkParams validates the split string lists pairwise by index.
 * addToSimField reads the formatted params from the base class and combines entry i of each list
 * into one Parameters object per iteration, reusing the DistLognormal held by this adapter.
 */
package com.obvezo.simulation.adapter;

import com.obvezo.simulation.exception.InvalidParameterException;
import com.obvezo.simulation.simplan.DistLognormal;
import com.obvezo.simulation.simplan.SimulatedFields;
import com.obvezo.simulation.util.Copyright;
import com.obvezo.simulation.util.UIHelper;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@Copyright("\r\n\r\nLicensed Materials - Property of Northwind\r\n\r\nNorthwind SPSS Products: Modeler Common\r\n\r\n\u00a9 Copyright Northwind Corp. 1994, 2013\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Northwind Corp.\r\n\r\n")
public class DistLognormalAdapter extends Distribution implements
		ContinuousDist {
	private static final String A = "a";

	private static final String B = "b";
	DistLognormal dist = new DistLognormal();

	@Override
	public void addToSimField(SimulatedFields.SimulatedField field) {
		// add paramsets
		HashMap<String, ArrayList<String>> params = super.getFormattedParams();
		if (params != null && params.keySet().size() > 0) {
			List<DistLognormal.Parameters> paramList = dist.getParameters();
			// Cleared so each call rebuilds the list from scratch.
			paramList.clear();
			ArrayList<String> aValues = params.get(A);
			ArrayList<String> bValues = params.get(B);
			// Both the a and b lists need at least this many entries, or get(i) throws
			// IndexOutOfBoundsException.
			int number = super.getIterationNumber();

			DistLognormal.Parameters p;
			for (int i = 0; i < number; i++) {
				p = new DistLognormal.Parameters();
				// Entry i of a and entry i of b form one parameter set; for example a = ["0","1"]
				// and b = ["1","2"] give the sets (0,1) and (1,2).
				p.setA(Double.parseDouble(aValues.get(i)));
				p.setB(Double.parseDouble(bValues.get(i)));
				paramList.add(p);
			}
		}
		// Set outside the null check, so it is applied even when no parameter sets were built on
		// this call.
		dist.setNumberOfParamSets(BigInteger.valueOf(getIterationNumber()));

		// set to field
		field.setDistLognormal(dist);
	}

	@Override
	public void checkParams(HashMap<String, ArrayList<String>> params)
			throws InvalidParameterException {
		if (params != null && params.keySet().size() > 0) {
			String message = null;
			InvalidParameterException exception = null;
			ArrayList<String> aValues = params.get(A);
			ArrayList<String> bValues = params.get(B);
			// Loop length follows the a list; b must be at least as long.
			int number = aValues.size();
			for (int i = 0; i < number; i++) {
				try {
					double s1 = Double.parseDouble(aValues.get(i));
					// Zero passes and only negatives fail. Parse errors share the catch and
					// message, so "-0.5" and "x" read the same to the user.
					if (s1 < 0) {
						throw new Exception();
					}
				} catch (Exception e) {
					// UIHelper.getText is called with the key itself to obtain the label placed in
					// the message.
					String aName = UIHelper.getText(A);
					message = UIHelper.getText("InvalidParam.numberNoSamllThanZero");
					exception = new InvalidParameterException();
					message = String.format(message, aName);
					exception.setMessage(message);
					throw exception;
				}
				// Checked after a for the same index, so the first failure in a-then-b order at
				// the lowest index is the one reported.
				try {
					double s2 = Double.parseDouble(bValues.get(i));
					if (s2 < 0) {
						throw new Exception();
					}
				} catch (Exception e) {
					String bName = UIHelper.getText(B);
					message = UIHelper.getText("InvalidParam.numberNoSamllThanZero");
					exception = new InvalidParameterException();
					message = String.format(message, bName);
					exception.setMessage(message);
					throw exception;
				}
			}
		}
	}

	@Override
	public HashMap<String, Object> getEmptyParams() {
		HashMap<String, Object> params = new HashMap<String, Object>();
		// Blank values for both keys serve as the empty template.
		params.put(A, "");
		params.put(B, "");
		return params;
	}

	@Override
	public UIHelper.DistributionType getDistType() {
		return UIHelper.DistributionType.Lognormal;
	}

	@Override
	public boolean isSupportMinMax() {
		return true;
	}

	@Override
	public Distribution createDist() {
		return new DistLognormalAdapter();
	}

}
