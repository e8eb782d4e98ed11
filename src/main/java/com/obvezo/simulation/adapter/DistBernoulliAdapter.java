/*
 * Adapts a Bernoulli distribution with a single probability parameter. addToSimField turns the
 * lists from getFormattedParams into DistBernoulli parameter sets and attaches the distribution to
 * a simulated field. getEmptyParams supplies the blank map for input, and createDist makes a fresh
 * adapter of this type.
 */
package com.obvezo.simulation.adapter;

import com.obvezo.simulation.simplan.DistBernoulli;
import com.obvezo.simulation.simplan.SimulatedFields;
import com.obvezo.simulation.util.Copyright;
import com.obvezo.simulation.util.UIHelper;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@Copyright("\r\n\r\nLicensed Materials - Property of Acme\r\n\r\nAcme Products: Modeler Common\r\n\r\n\u00A9 Copyright Acme Corp. 1994, 2013\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Acme Corp.\r\n\r\n")
public class DistBernoulliAdapter extends Distribution implements DiscreteDist {

	/**
	 * The same key names the blank entry in getEmptyParams and the list read in addToSimField.
	 */
	private static final String key = "prob";
	DistBernoulli dist = new DistBernoulli();
	
	@Override
	public void addToSimField(SimulatedFields.SimulatedField field) {
		HashMap<String, ArrayList<String>> params = super.getFormattedParams();
		if(params != null && params.keySet().size() > 0) {
			List<DistBernoulli.Parameters> paramList = dist.getParameters();
			paramList.clear();
			ArrayList<String> values = params.get(key);
			
			// One parameter set is made per entry in the prob list; the count written below comes
			// from getIterationNumber instead.
			for(int i = 0; i < values.size(); i++) {
				String v = values.get(i);
				DistBernoulli.Parameters p = new DistBernoulli.Parameters();
				// A value that is not a number throws NumberFormatException here.
				p.setProb(Double.parseDouble(v));
				paramList.add(p);
			}
		}
		// This runs even when no params were formatted; in that case the list from an earlier call
		// is kept as it was.
		dist.setNumberOfParamSets(BigInteger.valueOf(getIterationNumber()));
		field.setDistBernoulli(dist);
	}

	@Override
	public HashMap<String, Object> getEmptyParams() {
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put(key, "");
		return params;
	}

	@Override
	public UIHelper.DistributionType getDistType() {
		return UIHelper.DistributionType.Bernoulli;
	}
	
	@Override
	public Distribution createDist() {
		return new DistBernoulliAdapter();
	}
}
