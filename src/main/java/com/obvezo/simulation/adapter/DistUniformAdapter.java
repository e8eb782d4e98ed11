/*
 * Maps user-entered min and max strings onto uniform-distribution parameter sets for a simulated
 * field. checkParams parses each pair and rejects a min above its max. addToSimField clears the
 * held DistUniform's parameter list, adds one min/max pair per iteration from the formatted
 * values, records the set count and hands the object to the field. createDist returns a new
 * adapter with its own DistUniform.
 */
package com.obvezo.simulation.adapter;

import com.obvezo.simulation.exception.InvalidParameterException;
import com.obvezo.simulation.simplan.DistUniform;
import com.obvezo.simulation.simplan.SimulatedFields;
import com.obvezo.simulation.util.Copyright;
import com.obvezo.simulation.util.UIHelper;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@Copyright(
		"\r\n" +
        "\r\n" +
        "Licensed Materials - Property of Example Corp.\r\n" +
        "\r\n" +
        "Example Products: Simulation Suite\r\n" +
        "\r\n" +
        "© Copyright Example Corp. 1994, 2013\r\n" +
        "\r\n" +
        "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n" +
        "Schedule Contract with Example Corp.\r\n" +
        "\r\n" +
        ""
)
public class DistUniformAdapter extends Distribution implements ContinuousDist {
    private static final String MINIMUM = "min";
    private static final String MAXIMUM = "max";
	/**
	 * Shared between successive addToSimField calls, which clear and refill its parameter list
	 * rather than creating a new one.
	 */
	DistUniform dist = new DistUniform();
	
	@Override
	public void addToSimField(SimulatedFields.SimulatedField field) {
		HashMap<String, ArrayList<String>> params = super.getFormattedParams();
		if(params != null && params.keySet().size() > 0) {
			List<DistUniform.Parameters> paramList = dist.getParameters();
			paramList.clear();
			ArrayList<String> minValues = params.get(MINIMUM);
			ArrayList<String> maxValues = params.get(MAXIMUM);
			int number = super.getIterationNumber();
			// Both lists are read by the same index up to the iteration count, so each must be at
			// least that long.
			for(int i = 0; i < number; i++) {
				DistUniform.Parameters p = new DistUniform.Parameters();
				p.setMin(Double.parseDouble(minValues.get(i)));
				p.setMax(Double.parseDouble(maxValues.get(i)));
				paramList.add(p);
			}
		}
		// The count is taken from getIterationNumber whether or not any parameters were added
		// above.
		dist.setNumberOfParamSets(BigInteger.valueOf(getIterationNumber()));
		field.setDistUniform(dist);
	}

	@Override
	public void checkParams(HashMap<String, ArrayList<String>> params) throws InvalidParameterException {
		if(params != null && params.keySet().size() > 0) {
			ArrayList<String> minValues = params.get(MINIMUM);
			ArrayList<String> maxValues = params.get(MAXIMUM);
			// Pairs are counted from the min list. An index missing from the max list throws
			// inside the max try and is reported as max not being a number.
			int number = minValues.size();
			for(int i = 0; i < number; i++) {
				double min, max;
				try {
					min = Double.parseDouble(minValues.get(i));
				} catch(Exception e) {
					String minName = UIHelper.getText(MINIMUM);
					String message = UIHelper.getText("InvalidParam.shouldBeANumber");
					InvalidParameterException exception = new InvalidParameterException();
					message = String.format(message, minName);
					exception.setMessage(message);
					throw exception;
				}
				try {
					max = Double.parseDouble(maxValues.get(i));
				} catch(Exception e) {
					String maxName = UIHelper.getText(MAXIMUM);
					String message = UIHelper.getText("InvalidParam.shouldBeANumber");
					InvalidParameterException exception = new InvalidParameterException();
					message = String.format(message, maxName);
					exception.setMessage(message);
					throw exception;
				}
				// Equal bounds are accepted: min=2, max=2 passes, while min=3, max=2 fails. Unlike
				// the parse errors, this message is not formatted with a parameter name.
				if(min > max) {
					String message = UIHelper.getText("InvalidParam.minMustSmallThanMax");
					InvalidParameterException exception = new InvalidParameterException();
					exception.setMessage(message);
					throw exception;
				}
			}
		}
	}
	
	@Override
	public HashMap<String, Object> getEmptyParams() {
		HashMap<String, Object> params = new HashMap<>();
		params.put(MINIMUM, "");
		params.put(MAXIMUM, "");
		return params;
	}
	
	@Override
	public UIHelper.DistributionType getDistType() {
		return UIHelper.DistributionType.Uniform;
	}


    @Override
    public Distribution createDist() {
        return new DistUniformAdapter();
    }
}
