/*
 * Turns the raw parameter map of an empirical distribution into the DistEmpirical held by this
 * adapter, then hands it to a simulated field. Unlike the other adapters, it reads the unsplit map
 * from getParams and converts each value with toString. It also fixes the iteration count at one,
 * so there is a single parameter set.
 */
package com.obvezo.simulation.adapter;

import com.obvezo.simulation.simplan.DistEmpirical;
import com.obvezo.simulation.simplan.OpType;
import com.obvezo.simulation.simplan.Probability;
import com.obvezo.simulation.simplan.SimulatedFields;
import com.obvezo.simulation.util.Copyright;
import com.obvezo.simulation.util.UIHelper;

import java.math.BigInteger;
import java.util.HashMap;
import java.util.List;

@Copyright("\r\n\r\nLicensed Materials - Property of Northwind\r\n\r\nNorthwind SPSS Products: Modeler Common\r\n\r\n\u00a9 Copyright Northwind Corp. 1994, 2013\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Northwind Corp.\r\n\r\n")
public class DistEmpiricalAdapter extends Distribution implements
		ContinuousDist, OrdinalDist {

	/**
	 * Reused on every addToSimField call; any value not present in the map keeps whatever this
	 * object held before.
	 */
	DistEmpirical dist = new DistEmpirical();
	private static final String MIN = "min";
	private static final String MAX = "max";
	private static final String NBINS = "nbins";
	private static final String PROB = "Probability";

	@Override
	public Distribution createDist() {
		return new DistEmpiricalAdapter();
	}

	@Override
	public UIHelper.DistributionType getDistType() {
		return UIHelper.DistributionType.Empirical;
	}

	@Override
	public int getIterationNumber() {
		return 1;
	}

	@Override
	public OpType getMeasurementLevel() {
		return null;
	}

	@Override
	public void addToSimField(SimulatedFields.SimulatedField field) {
		// Null or empty params skip all parsing, but the dist is still attached to the field at
		// the end.
		HashMap<String, Object> params = super.getParams();
		if (params != null && params.keySet().size() > 0) {
			String minStr = null;
			String maxStr = null;
			String binsStr = null;
			String probStr = null;
			if (params.get(MIN) != null) {
				minStr = params.get(MIN).toString();
			}
			if (params.get(MAX) != null) {
				maxStr = params.get(MAX).toString();
			}
			if (params.get(NBINS) != null) {
				binsStr = params.get(NBINS).toString();
			}
			if (params.get(PROB) != null) {
				probStr = params.get(PROB).toString();
			}

			if (minStr != null) {
				dist.setMin(Double.parseDouble(minStr));
			}
			if (maxStr != null) {
				dist.setMax(Double.parseDouble(maxStr));
			}
			if (binsStr != null) {
				// Parsed as a long, so "10" works while "10.0" throws NumberFormatException.
				BigInteger nbins = BigInteger.valueOf(Long.parseLong(binsStr));
				dist.setNbins(nbins);
			}
			if (probStr != null) {
				List<Probability> probList = dist.getProbability();
				// Cleared first so repeated calls replace the probabilities instead of appending
				// to them.
				probList.clear();
				// Comma-separated list; for example "0.2,0.3,0.5" yields three Probability entries
				// 0.2, 0.3 and 0.5 in that order. An entry that does not parse throws
				// NumberFormatException partway through, leaving the list partly filled.
				String[] probs = probStr.split(",");
				Probability p;
				for (int i = 0; i < probs.length; i++) {
					p = new Probability();
					p.setValue(Double.parseDouble(probs[i]));
					probList.add(p);
				}
			}
		}

		field.setDistEmpirical(dist);
	}
}
