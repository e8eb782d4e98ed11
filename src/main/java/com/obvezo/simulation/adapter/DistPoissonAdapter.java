/*
 * Turns the mean values the user enters for a Poisson distribution into parameter sets on a
 * simulated field. checkParams validates the raw mean strings, and getEmptyParams supplies one
 * blank mean entry. addToSimField rebuilds the held DistPoisson's parameter list from the
 * formatted values and attaches it to the field. createDist returns a fresh adapter, so each field
 * can hold its own DistPoisson.
 */
package com.obvezo.simulation.adapter;

import com.obvezo.simulation.exception.InvalidParameterException;
import com.obvezo.simulation.simplan.DistPoisson;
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
public class DistPoissonAdapter extends Distribution implements OrdinalDist {
    private static final String Mean = "mean";
	/**
	 * Reused across addToSimField calls; whenever formatted params exist its parameter list is
	 * cleared first, so a later call replaces the earlier sets rather than appending to them.
	 */
	DistPoisson dist = new DistPoisson();
	
	@Override
	public void addToSimField(SimulatedFields.SimulatedField field) {
		HashMap<String, ArrayList<String>> params = super.getFormattedParams();
		if(params != null && params.keySet().size() > 0) {
			List<DistPoisson.Parameters> paramList = dist.getParameters();
			paramList.clear();
			ArrayList<String> meanValues = params.get(Mean);
			int number = super.getIterationNumber();
			// Reads mean entries 0 to the iteration count minus one, so the mean list must hold at
			// least that many values or get throws.
			for(int i = 0; i < number; i++) {
				DistPoisson.Parameters p = new DistPoisson.Parameters();
				p.setMean(Double.parseDouble(meanValues.get(i)));
				paramList.add(p);
			}
		}
		dist.setNumberOfParamSets(BigInteger.valueOf(getIterationNumber()));
		field.setDistPoisson(dist);
	}

	@Override
	public void checkParams(HashMap<String, ArrayList<String>> params) throws InvalidParameterException {
		if(params != null && params.keySet().size() > 0) {
			ArrayList<String> meanValues = params.get(Mean);
			int number = meanValues.size();
			for(int i = 0; i < number; i++) {
				try {
					// Negative means and unparsable text fall into the same catch and get one
					// message naming the mean. Zero is accepted: "0" passes, while "-1" and "abc"
					// both fail.
					double value = Double.parseDouble(meanValues.get(i));
					if(value < 0)
						throw new Exception();
				} catch(Exception e) {
					String meanName = UIHelper.getText(Mean);
					String message = UIHelper.getText("InvalidParam.numberNoSamllThanZero");
					InvalidParameterException exception = new InvalidParameterException();
					message = String.format(message, meanName);
					exception.setMessage(message);
					throw exception;
				}
			}
		}
	}
	
	@Override
	public HashMap<String, Object> getEmptyParams() {
		HashMap<String, Object> params = new HashMap<>();
		params.put(Mean, "");
		return params;
	}
	
	@Override
	public UIHelper.DistributionType getDistType() {
		return UIHelper.DistributionType.Poisson;
	}
	
	@Override
	public boolean isSupportMinMax() {
	    return true;
	}

    @Override
    public Distribution createDist() {
        return new DistPoissonAdapter();
    }
}
