package com.obvezo.simulation.updater;

import com.obvezo.framework.common.core.Structure;
import com.obvezo.simulation.adapter.CorrMatrixAdapter;
import com.obvezo.simulation.util.Copyright;

import java.util.ArrayList;

@Copyright("\r\n\r\nLicensed Materials - Property of Contoso\r\n\r\nContoso Analytics Products: Modeler Common\r\n\r\n\u00a9 Copyright Contoso Ltd. 1994, 2013\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Contoso Ltd.\r\n\r\n")
public class CorrMatrixAdapterUpdater {

	public static void update(CorrMatrixAdapter corrMatrixAdapter, Object property) {
		// Existing entries are cleared first, so the matrix mirrors only the given list; a null
		// property throws after the clear.
		corrMatrixAdapter.clear();
		ArrayList<Structure>correlationsP = (ArrayList<Structure>) property;
		for (Structure correlation : correlationsP) {
			String field1 = (String)correlation.getAttributeValue("field1");
			String field2 = (String)correlation.getAttributeValue("field2");
			// The cast requires corValue to be stored as a Double, not as text or another number
			// type.
			Double corValue =  (Double)correlation.getAttributeValue("corValue");
			corrMatrixAdapter.add(field1, field2, corValue);
		}
	}

}
