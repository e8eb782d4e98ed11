/*
 * Converts user-entered Weibull parameters, stored under the keys c, a and b, into parameter sets
 * on a simulated field. checkParams requires every value at every index to parse as a number no
 * less than zero. addToSimField clears the held DistWeibull's list and adds one Parameters entry
 * per iteration, setting C, A and B from the matching key. getParamsString renders the current
 * params as a bracketed list, using display labels instead of the raw keys.
 */
package com.obvezo.simulation.adapter;

import com.obvezo.simulation.exception.InvalidParameterException;
import com.obvezo.simulation.simplan.DistWeibull;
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
public class DistWeibullAdapter extends Distribution implements ContinuousDist {
    private static final String SCALE = "c";
    private static final String SHAPE1 = "a";
    private static final String SHAPE2 = "b";
    /**
     * Reused by every addToSimField call, which clears its parameter list before refilling it
     * whenever formatted params exist.
     */
    DistWeibull dist = new DistWeibull();
	
	@Override
	public void addToSimField(SimulatedFields.SimulatedField field) {
		HashMap<String, ArrayList<String>> params = super.getFormattedParams();
		if(params != null && params.keySet().size() > 0) {
			List<DistWeibull.Parameters> paramList = dist.getParameters();
			paramList.clear();
			ArrayList<String> scaleValues = params.get(SCALE);
			ArrayList<String> shape1Values = params.get(SHAPE1);
			ArrayList<String> shape2Values = params.get(SHAPE2);
			int number = super.getIterationNumber();
			// All three lists are indexed up to the iteration count, so each needs at least that
			// many entries.
			for(int i = 0; i < number; i++) {
				DistWeibull.Parameters p = new DistWeibull.Parameters();
				p.setC(Double.parseDouble(scaleValues.get(i)));
				p.setA(Double.parseDouble(shape1Values.get(i)));
				p.setB(Double.parseDouble(shape2Values.get(i)));
				paramList.add(p);
			}
		}
		dist.setNumberOfParamSets(BigInteger.valueOf(getIterationNumber()));
		field.setDistWeibull(dist);
	}
	
	@Override
	public String getParamsString() {
		HashMap<String, Object> paramap = getParams();
        if(paramap == null || paramap.keySet().size() == 0)
            return null;
        String disParam = "[";
        for(Object key : paramap.keySet()) {
        	// Any key other than a or b is labelled scale, so the c key and any unexpected key
        	// share that label.
        	String realKey = "scale";
        	if(key.equals(SHAPE1)){
        		realKey = "shape1";
        	}else if(key.equals(SHAPE2)){
        		realKey = "shape2";
        	}
            // Each value is printed via its own toString. The trailing comma is cut below, which
            // works because an empty map already returned null.
            disParam = disParam + UIHelper.getText(realKey) + "=" + paramap.get(key) + ",";
        }
		disParam = disParam.substring(0, disParam.length() - 1);
		disParam += "]";
		return disParam;
	}

	@Override
	public void checkParams(HashMap<String, ArrayList<String>> params) throws InvalidParameterException {
		if(params != null && params.keySet().size() > 0) {
			ArrayList<String> scaleValues = params.get(SCALE);
			ArrayList<String> shape1Values = params.get(SHAPE1);
			ArrayList<String> shape2Values = params.get(SHAPE2);
			// The count comes from the scale list. A missing shape entry at the same index throws
			// inside that shape's try and gets the not-below-zero message.
			int number = scaleValues.size();
			for(int i = 0; i < number; i++) {
				try {
					// Zero passes and negatives fail: "0" is accepted, while "-0.5" and "abc" both
					// produce the same message naming this parameter.
					double value = Double.parseDouble(scaleValues.get(i));
					if(value < 0)
						throw new Exception();
				} catch(Exception e) {
					String scaleName = UIHelper.getText(SCALE);
					String message = UIHelper.getText("InvalidParam.numberNoSamllThanZero");
					InvalidParameterException exception = new InvalidParameterException();
					message = String.format(message, scaleName);
					exception.setMessage(message);
					throw exception;
				}

				try {
					double value = Double.parseDouble(shape1Values.get(i));
					if(value < 0)
						throw new Exception();
				} catch(Exception e) {
					// The label here is looked up by the raw key a, whereas getParamsString looks
					// up shape1 for the same parameter.
					String shape = UIHelper.getText(SHAPE1);
					String message = UIHelper.getText("InvalidParam.numberNoSamllThanZero");
					InvalidParameterException exception = new InvalidParameterException();
					message = String.format(message, shape);
					exception.setMessage(message);
					throw exception;
				}
				
				try {
					double value = Double.parseDouble(shape2Values.get(i));
					if(value < 0)
						throw new Exception();
				} catch(Exception e) {
					String shape = UIHelper.getText(SHAPE2);
					String message = UIHelper.getText("InvalidParam.numberNoSamllThanZero");
					InvalidParameterException exception = new InvalidParameterException();
					message = String.format(message, shape);
					exception.setMessage(message);
					throw exception;
				}
			}
		}
	}
	
	@Override
	public HashMap<String, Object> getEmptyParams() {
		HashMap<String, Object> params = new HashMap<>();
		params.put(SCALE, "");
		params.put(SHAPE1, "");
		params.put(SHAPE2, "");
		return params;
	}
	
	@Override
	public UIHelper.DistributionType getDistType() {
		return UIHelper.DistributionType.Weibull;
	}
	
	@Override
	public boolean isSupportMinMax() {
	    return true;
	}

    @Override
    public Distribution createDist() {
        return new DistWeibullAdapter();
    }
}
