/*
 * Adapts a binomial distribution with a trial count n and a success probability. addToSimField
 * builds one DistBinomial parameter set per iteration from the lists in getFormattedParams and
 * attaches the distribution to the field. getEmptyParams gives both keys blank, and createDist
 * makes a fresh adapter.
 */
package com.obvezo.simulation.adapter;

import com.obvezo.simulation.simplan.DistBinomial;
import com.obvezo.simulation.simplan.SimulatedFields;
import com.obvezo.simulation.util.Copyright;
import com.obvezo.simulation.util.UIHelper;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@Copyright("\r\n\r\nLicensed Materials - Property of Acme\r\n\r\nAcme Products: Modeler Common\r\n\r\n\u00A9 Copyright Acme Corp. 1994, 2013\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Acme Corp.\r\n\r\n")
public class DistBinomialAdapter extends Distribution implements OrdinalDist {

	private final static String N = "n";
	private final static String PROBABILITY = "prob";
	DistBinomial dist = new DistBinomial();
	
	@Override
	public void addToSimField(SimulatedFields.SimulatedField field) {
		HashMap<String, ArrayList<String>> params = super.getFormattedParams();
		if(params != null && params.keySet().size() > 0) {
			List<DistBinomial.Parameters> paramList = dist.getParameters();
			paramList.clear();
			ArrayList<String> nValues = params.get(N);
			ArrayList<String> probValues = params.get(PROBABILITY);
			int number = super.getIterationNumber();
			// Both lists must hold at least getIterationNumber entries.
			for(int i = 0; i < number; i++) {
				DistBinomial.Parameters p = new DistBinomial.Parameters();
				// n is parsed as an int before widening to BigInteger. So "3.0", or a value
				// outside int range, throws NumberFormatException.
				p.setN(BigInteger.valueOf(Integer.parseInt(nValues.get(i))));
				p.setProb(Double.parseDouble(probValues.get(i)));
				paramList.add(p);
			}
		}
		dist.setNumberOfParamSets(BigInteger.valueOf(getIterationNumber()));
		field.setDistBinomial(dist);
	}

	@Override
	public HashMap<String, Object> getEmptyParams() {
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put(N, "");
		params.put(PROBABILITY, "");
		return params;
	}
	
	@Override
	public UIHelper.DistributionType getDistType() {
		return UIHelper.DistributionType.Binomial;
	}
	
	@Override
	public boolean isSupportMinMax() {
		return true;
	}
	
	@Override
	public Distribution createDist() {
		return new DistBinomialAdapter();
	}
}
