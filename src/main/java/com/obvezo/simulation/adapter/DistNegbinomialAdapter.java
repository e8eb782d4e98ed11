/*
 * Adapts a negative binomial distribution whose variant, failures or trials, is kept in the type
 * field alongside the threshold and probability lists. setParams pulls the variant out of the
 * incoming map, validates the rest and stores it. addToSimField copies the variant and one
 * parameter set per iteration into the held DistNegbinomial. getParamsProperty writes the variant
 * back as a "type" entry using the same "1"/"2" codes that setParams reads, so the property form
 * round-trips.
 */
package com.obvezo.simulation.adapter;

import com.obvezo.core.property.descriptor.DefaultStructure;
import com.obvezo.framework.common.core.Structure;
import com.obvezo.simulation.exception.InvalidParameterException;
import com.obvezo.simulation.simplan.DistNegbinomial;
import com.obvezo.simulation.simplan.SimulatedFields;
import com.obvezo.simulation.util.Copyright;
import com.obvezo.simulation.util.UIHelper;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

@Copyright("\r\n\r\nLicensed Materials - Property of Northwind\r\n\r\nNorthwind SPSS Products: Modeler Common\r\n\r\n\u00a9 Copyright Northwind Corp. 1994, 2013\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Northwind Corp.\r\n\r\n")
public class DistNegbinomialAdapter extends Distribution implements
		OrdinalDist {
	/**
	 * Defaults to failures until setParams or setType changes it.
	 */
	String type = "failures";

	public void setType(String newType) {
		this.type = newType;
	}

	private static final String THRESHOLD = "thresh";
	private static final String PROBABILITY = "prob";
	DistNegbinomial dist = new DistNegbinomial();

	@Override
	public void addToSimField(SimulatedFields.SimulatedField field) {
		// Copied on every call so the dist reflects the current variant even when params are
		// empty.
		dist.setType(type);
		// add paramsets
		HashMap<String, ArrayList<String>> params = super.getFormattedParams();
		if (params != null && params.keySet().size() > 0) {
			List<DistNegbinomial.Parameters> paramList = dist.getParameters();
			paramList.clear();
			ArrayList<String> threshValues = params.get(THRESHOLD);
			ArrayList<String> probValues = params.get(PROBABILITY);
			int number = super.getIterationNumber();

			DistNegbinomial.Parameters p;
			for (int i = 0; i < number; i++) {
				p = new DistNegbinomial.Parameters();
				// Threshold is parsed as a long, so "3" works and "3.0" throws
				// NumberFormatException.
				p.setThresh(BigInteger.valueOf(Long.parseLong(threshValues
						.get(i))));
				p.setProb(Double.parseDouble(probValues.get(i)));
				paramList.add(p);
			}
		}
		// Set outside the null check, so it applies even when no sets were built on this call.
		dist.setNumberOfParamSets(BigInteger.valueOf(getIterationNumber()));

		// set to field
		field.setDistNegbinomial(dist);

	}

	@Override
	public void checkParams(HashMap<String, ArrayList<String>> params)
			throws InvalidParameterException {
		if (params != null && params.keySet().size() > 0) {
			String message = null;
			InvalidParameterException exception = null;
			ArrayList<String> threshValues = params.get(THRESHOLD);
			ArrayList<String> probValues = params.get(PROBABILITY);
			// Loop length follows the threshold list; the probability list must be at least as
			// long.
			int number = threshValues.size();
			for (int i = 0; i < number; i++) {
				try {
					// Long.parseLong rejects fractions, so "2.5" lands in the catch with the
					// integer message, just as "-1" does.
					Long s1 = Long.parseLong(threshValues.get(i));
					if (s1 < 0) {
						throw new Exception();
					}
				} catch (Exception e) {
					String threshName = UIHelper.getText(THRESHOLD);
					message = UIHelper.getText("InvalidParam.integerNoSamllThanZero");
					exception = new InvalidParameterException();
					message = String.format(message, threshName);
					exception.setMessage(message);
					throw exception;
				}
				try {
					double s2 = Double.parseDouble(probValues.get(i));
					// Both ends are inclusive: 0 and 1 pass, while 1.0001 fails.
					if (s2 < 0 || s2 > 1) {
						throw new Exception();
					}
				} catch (Exception e) {
					String probName = UIHelper.getText(PROBABILITY);
					message = UIHelper.getText("InvalidParam.numberBetweenZeroAndOne");
					exception = new InvalidParameterException();
					message = String.format(message, probName);
					exception.setMessage(message);
					throw exception;
				}
			}
		}
	}

	@Override
	public void setParams(HashMap<String, Object> params)
			throws InvalidParameterException {
		String type;
		// Only "1" selects trials; "2" or any other string selects failures. The key is removed
		// from the caller's map, so it is neither validated nor stored as a parameter.
		if (params.containsKey("type")){
			type = (String) params.get("type");
			if (type.equals("1")) {
				setType("trials");
			} else {
				setType("failures");
			}
			params.remove("type");
		}
		// Validation runs before assignment, so a failure leaves the old params and formattedParams
		// in place.
		checkParams(Split(params));
		this.params = params;
		this.formattedParams = Split(params);

	}

	@Override
	public HashMap<String, Object> getEmptyParams() {
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put(THRESHOLD, "");
		params.put(PROBABILITY, "");
		return params;
	}

	@Override
	public UIHelper.DistributionType getDistType() {
		// Any type other than exactly "failures" reports the trials variant.
		if(type.equals("failures"))
			return UIHelper.DistributionType.NegativeBinomialFailures;
		else
			return UIHelper.DistributionType.NegativeBinomialTrials;
	}

	@Override
	public boolean isSupportMinMax() {
		return true;
	}

	@Override
	public Object getDistProperty() {
		Object[] dist = new Object[2];
		// The array holds the name and then the parameter list, in that order, for the distDefine
		// structure.
		dist[0] = "Negbinomial";
		dist[1] = getParamsProperty();
		return new DefaultStructure(distDefine, dist);
	}

	@Override
	protected Object getParamsProperty() {

		ArrayList<Structure> paramsList = new ArrayList<Structure>();
		
		// Cloned so adding "type" does not alter the stored params.
		HashMap<String, Object> newMap = (HashMap<String, Object>)getParams().clone();
		// Failures maps to "2" and trials to "1", matching the codes setParams decodes.
		newMap.put("type",type.equals("failures")?"2":"1");
		
		// Iterates a HashMap, so the order of the resulting structures is unspecified.
		Set<String> keys = newMap.keySet();
		for (String key : keys) {
			Object[] p = new Object[2];
			p[0] = key;
			p[1] = newMap.get(key);
			// Each entry becomes a two-element key/value structure.
			Structure paramStruct = new DefaultStructure(paramDefine, p);
			paramsList.add(paramStruct);
		}
		return paramsList;

	}

	@Override
	public Distribution createDist() {
		return new DistNegbinomialAdapter();
	}
}
