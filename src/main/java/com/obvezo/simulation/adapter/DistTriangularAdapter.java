/*
 * Converts user-entered mode, min and max strings into triangular-distribution parameter sets for
 * a simulated field. checkParams parses each index in the order mode, min, max and then requires
 * min ≤ mode ≤ max, so the first bad value found is the one reported. addToSimField clears and
 * refills the held DistTriangular from the formatted values, one Parameters entry per iteration,
 * and attaches it to the field. The three keys also serve as the lookup keys for the parameter
 * names in UIHelper messages.
 */
package com.obvezo.simulation.adapter;

import com.obvezo.simulation.exception.InvalidParameterException;
import com.obvezo.simulation.simplan.DistTriangular;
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
public class DistTriangularAdapter extends Distribution implements ContinuousDist {
    private static final String MODE = "mode";
    private static final String MINIMUM = "min";
    private static final String MAXIMUM = "max";
	/**
	 * Held for the adapter's lifetime and reused; addToSimField clears its parameter list before
	 * adding entries, so calling it again replaces the sets.
	 */
	DistTriangular dist = new DistTriangular();

	
	@Override
	public void addToSimField(SimulatedFields.SimulatedField field) {
		HashMap<String, ArrayList<String>> params = super.getFormattedParams();
		if(params != null && params.keySet().size() > 0) {
			List<DistTriangular.Parameters> paramList = dist.getParameters();
			paramList.clear();
			ArrayList<String> modeValues = params.get(MODE);
			ArrayList<String> minValues = params.get(MINIMUM);
			ArrayList<String> maxValues = params.get(MAXIMUM);
			int number = super.getIterationNumber();
			// Index i runs up to the iteration count, so all three lists need at least that many
			// entries; entries beyond it are ignored.
			for(int i = 0; i < number; i++) {
				DistTriangular.Parameters p = new DistTriangular.Parameters();
				p.setMode(Double.parseDouble(modeValues.get(i)));
				p.setMin(Double.parseDouble(minValues.get(i)));
				p.setMax(Double.parseDouble(maxValues.get(i)));
				paramList.add(p);
			}
		}
		dist.setNumberOfParamSets(BigInteger.valueOf(getIterationNumber()));
		field.setDistTriangular(dist);
	}
	
	
	@Override
	public void checkParams(HashMap<String, ArrayList<String>> params) throws InvalidParameterException {
		if(params != null && params.keySet().size() > 0) {
			ArrayList<String> modeValues = params.get(MODE);
			ArrayList<String> minValues = params.get(MINIMUM);
			ArrayList<String> maxValues = params.get(MAXIMUM);
			// The loop length comes from the mode list alone. Min and max are read at the same
			// index, so a shorter list throws inside that value's try and is reported as that
			// parameter not being a number.
			int number = modeValues.size();
			for(int i = 0; i < number; i++) {
				double mode, min, max;
				try {
					mode = Double.parseDouble(modeValues.get(i));
				} catch(Exception e) {
					String modeName = UIHelper.getText(MODE);
					String message = UIHelper.getText("InvalidParam.shouldBeANumber");
					InvalidParameterException exception = new InvalidParameterException();
					message = String.format(message, modeName);
					exception.setMessage(message);
					throw exception;
				}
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
				// Bounds are inclusive: a mode equal to min or max passes. When min exceeds max no
				// mode can pass, e.g. min=5, max=1, mode=3 fails on 3<5, so this single test also
				// rejects reversed bounds.
				if(mode < min || mode > max) {
					String modeName = UIHelper.getText(MODE);
					String message = UIHelper.getText("InvalidParam.shouldBeBetweenMinAndMax");
					InvalidParameterException exception = new InvalidParameterException();
					message = String.format(message, modeName);
					exception.setMessage(message);
					throw exception;
				}
			}
		}
	}
	
	@Override
	public HashMap<String, Object> getEmptyParams() {
		HashMap<String, Object> params = new HashMap<>();
		params.put(MODE, "");
		params.put(MINIMUM, "");
		params.put(MAXIMUM, "");
		return params;
	}
	
	@Override
	public UIHelper.DistributionType getDistType() {
		return UIHelper.DistributionType.Triangular;
	}


    @Override
    public Distribution createDist() {
        return new DistTriangularAdapter();
    }
}
