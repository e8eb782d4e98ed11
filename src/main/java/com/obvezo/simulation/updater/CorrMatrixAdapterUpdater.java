/*
 * Rebuilds a correlation matrix adapter from a list of field names and a list of correlation
 * records. The adapter is cleared, then each unordered pair of named fields is seeded, and then
 * each record's field pair and value is added after the seeds.
 */
package com.obvezo.simulation.updater;

import com.obvezo.framework.common.core.Structure;
import com.obvezo.simulation.adapter.CorrMatrixAdapter;
import com.obvezo.simulation.util.Copyright;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@Copyright(value = "\r\n\r\nLicensed Materials - Property of Acme\r\n\r\nAcme Analytics Products: Modeler Common\r\n\r\n© Copyright Acme Ltd. 1994, 2013\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Acme Ltd.\r\n\r\n")
public class CorrMatrixAdapterUpdater {

	/**
	 * Existing entries are cleared first, so the matrix mirrors only the given list, with no seeded
	 * cells.
	 */
	public static void update(CorrMatrixAdapter corrMatrixAdapter, Object property) {
		update(Collections.<String>emptyList(), corrMatrixAdapter, property);
	}

	public static void update(List<String> correlationFieldNames, CorrMatrixAdapter corrMatrixAdapter, Object property) {
		corrMatrixAdapter.clear();
		// seed the upper triangle: 1 on the diagonal, 0 elsewhere
		for (int i = 0; i < correlationFieldNames.size(); i++) {
			String from = correlationFieldNames.get(i);
			// Starting j at i visits each pair once, including the diagonal; for example, names
			// [a, b] add (a,a,1), (a,b,0) and (b,b,1).
			for (int j = i; j < correlationFieldNames.size(); j++) {
				String to = correlationFieldNames.get(j);
				double value = 0;
				if (from.equals(to))
					value = 1;
				corrMatrixAdapter.add(from, to,value);
			}
		}
		
		// This cast is unchecked, so property must be an ArrayList of Structure or it throws
		// ClassCastException; a null property throws NullPointerException at the loop.
		ArrayList<Structure> correlationsP = (ArrayList<Structure>)property;
		
		for(Structure correlation : correlationsP){
			String field1 = (String)correlation.getAttributeValue("field1");
			String field2 = (String)correlation.getAttributeValue("field2");
			// The value is cast to Double, so each record must hold a Double there.
			Double corValue = (Double)correlation.getAttributeValue("corValue");
			corrMatrixAdapter.add(field1, field2, corValue);
		}
		
	}

}
