/*
 * Keeps the categorical adapter's splitting, checks and plan output, changing only the reported
 * type and the instance that createDist makes.
 */
package com.obvezo.simulation.adapter;

import com.obvezo.simulation.util.UIHelper;

public class DistDiceAdapter extends DistCategoricalAdapter {

	@Override
	public UIHelper.DistributionType getDistType() {
		return UIHelper.DistributionType.Dice;
	}

	@Override
	public Distribution createDist() {
		return new DistDiceAdapter();
	}
}
