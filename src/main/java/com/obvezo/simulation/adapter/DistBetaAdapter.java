/*
 * Adapts a beta distribution with two shape parameters. checkParams requires every shape value to
 * parse as a number that is not negative. On the first failure it raises InvalidParameterException
 * with a localized message naming that shape. addToSimField builds one (shape1, shape2) pair per
 * iteration into DistBeta and attaches it to the field. The adapter reports min/max support.
 */
package com.obvezo.simulation.adapter;

import com.obvezo.simulation.exception.InvalidParameterException;
import com.obvezo.simulation.simplan.DistBeta;
import com.obvezo.simulation.simplan.SimulatedFields;
import com.obvezo.simulation.util.Copyright;
import com.obvezo.simulation.util.UIHelper;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@Copyright("\r\n\r\nLicensed Materials - Property of Acme\r\n\r\nAcme Products: Modeler Common\r\n\r\n\u00A9 Copyright Acme Corp. 1994, 2013\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Acme Corp.\r\n\r\n")
public class DistBetaAdapter extends Distribution implements ContinuousDist{

	private final static String SHAPE1 = "shape1";
	private final static String SHAPE2 = "shape2";
	DistBeta dist = new DistBeta();
	
	@Override
	public void addToSimField(SimulatedFields.SimulatedField field) {
		HashMap<String, ArrayList<String>> params = super.getFormattedParams();
		if(params != null && params.keySet().size() > 0) {
			List<DistBeta.Parameters> paramList = dist.getParameters();
			paramList.clear();
			ArrayList<String> shape1Values = params.get(SHAPE1);
			ArrayList<String> shape2Values = params.get(SHAPE2);
			int number = super.getIterationNumber();
			// Both lists need at least getIterationNumber entries, or get(i) throws
			// IndexOutOfBoundsException.
			for(int i = 0; i < number; i++) {
				DistBeta.Parameters p = new DistBeta.Parameters();
				p.setShape1(Double.parseDouble(shape1Values.get(i)));
				p.setShape2(Double.parseDouble(shape2Values.get(i)));
				paramList.add(p);
			}
		}
		dist.setNumberOfParamSets(BigInteger.valueOf(getIterationNumber()));
		field.setDistBeta(dist);
	}

	@Override
	public void checkParams(HashMap<String, ArrayList<String>> params)
			throws InvalidParameterException {
		if(params != null && params.keySet().size() > 0) {
			ArrayList<String> shape1Values = params.get(SHAPE1);
			ArrayList<String> shape2Values = params.get(SHAPE2);
			// The loop length comes from shape1. A shorter shape2 list throws inside the second
			// try and is reported as an invalid shape2.
			int number = shape1Values.size();
			for(int i = 0; i < number; i++) {
				double s1;
				try {
					s1 = Double.parseDouble(shape1Values.get(i));
					// Zero is accepted; only negative values are rejected.
					if(s1 < 0) {
						// Throwing here sends negatives into the same catch as parse failures, so
						// both give one message.
						throw new Exception();
					}
				} catch (Exception e) {
					String shape1 = UIHelper.getText(SHAPE1);
					String message = UIHelper.getText("InvalidParam.numberNoSamllThanZero");
					InvalidParameterException exception = new InvalidParameterException();
					// The localized label fills the template's placeholder. Example: shape1 "-1"
					// yields the "no smaller than zero" text naming shape1.
					message = String.format(message, shape1);
					exception.setMessage(message);
					throw exception;
				}
				
				double s2;
				try {
					s2 = Double.parseDouble(shape2Values.get(i));
					if(s2 < 0) {
						throw new Exception();
					}
				} catch (Exception e) {
					String shape2 = UIHelper.getText(SHAPE2);
					String message = UIHelper.getText("InvalidParam.numberNoSamllThanZero");
					InvalidParameterException exception = new InvalidParameterException();
					message = String.format(message, shape2);
					exception.setMessage(message);
					throw exception;
				}
			}
		}
		
	}

	@Override
	public HashMap<String, Object> getEmptyParams() {
		HashMap<String, Object> params = new HashMap<String, Object>();
		// Both keys are present with empty strings so the input shows two blank fields.
		params.put(SHAPE1, "");
		params.put(SHAPE2, "");
		return params;
	}

	@Override
	public UIHelper.DistributionType getDistType() {
		return UIHelper.DistributionType.Beta;
	}
	
	@Override
	public boolean isSupportMinMax() {
		return true;
	}
	
	@Override
	public Distribution createDist() {
		return new DistBetaAdapter();
	}
}
