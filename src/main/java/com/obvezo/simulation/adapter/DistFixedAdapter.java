/*
 * Fills a fixed, non-simulated field from the formatted "value" list: it records the iteration
 * count as the number of values and appends each string unparsed. No checkParams override is
 * present, so validation is whatever the base class does.
 */
package com.obvezo.simulation.adapter;

import com.obvezo.simulation.simplan.FixedFields;
import com.obvezo.simulation.util.Copyright;
import com.obvezo.simulation.util.UIHelper;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.HashMap;

@Copyright("\r\n\r\nLicensed Materials - Property of Northwind\r\n\r\nNorthwind SPSS Products: Modeler Common\r\n\r\n\u00a9 Copyright Northwind Corp. 1994, 2013\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Northwind Corp.\r\n\r\n")
public class DistFixedAdapter extends Distribution {
	final static String VALUE = "value";

	@Override
	public HashMap<String, Object> getEmptyParams() {
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put(VALUE, "");
		return params;
	}

	@Override
	public UIHelper.DistributionType getDistType() {
		return UIHelper.DistributionType.Fixed;
	}

	@Override
	public void addToFixedField(FixedFields.FixedField field) {
		HashMap<String, ArrayList<String>> params = super.getFormattedParams();
		if (params != null && params.keySet().size() > 0) {
			ArrayList<String> values = params.get(VALUE);
			// The count comes from the iteration number, while the loop below walks every entry in
			// the list, so the two are set independently.
			field.setNumberOfValues(BigInteger.valueOf(super
					.getIterationNumber()));

			for (String v : values) {
				FixedFields.FixedField.Value temp = new FixedFields.FixedField.Value();
				// Stored as text with no numeric parsing, so any string is accepted.
				temp.setValue(v);
				field.getValue().add(temp);
			}
		}
	}

	@Override
	public Distribution createDist() {
		return new DistFixedAdapter();
	}


}
