/*
 * Collects correlation values keyed by a pair of field names. prepare writes them into a
 * CorrMatrix, sorted by first and then second name, and attaches the matrix to the plan. The same
 * CorrMatrix is reused across prepare calls and its cells are rebuilt each time. clear empties
 * only the collected values.
 */
package com.obvezo.simulation.adapter;

import com.obvezo.simulation.simplan.CorrMatrix;
import com.obvezo.simulation.simplan.SimulationPlan;
import com.obvezo.simulation.util.Copyright;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

@Copyright("\r\n\r\nLicensed Materials - Property of Acme\r\n\r\nAcme Products: Modeler Common\r\n\r\n\u00A9 Copyright Acme Corp. 1994, 2013\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Acme Corp.\r\n\r\n")
public class CorrMatrixAdapter {

	/**
	 * The outer key becomes the column variable and the inner key the row variable, so (a,b) and
	 * (b,a) are stored and emitted separately.
	 */
	HashMap<String, HashMap<String, Double>> correlationMap = new HashMap<String, HashMap<String, Double>>();
	CorrMatrix matrix = new CorrMatrix();
	public void prepare(SimulationPlan simPlan) {
    	Set<String> field1Set = correlationMap.keySet();
    	// Clearing first keeps a second prepare from appending duplicate cells to the reused
    	// matrix.
    	matrix.getCorrCell().clear();
    	matrix.setLocked("no");
    	List<String> list1 = new ArrayList<String>();
    	list1.addAll(field1Set);
    	// Sorting gives a stable order. Example: entries (b,x), (a,z), (a,y) produce cells a/y,
    	// a/z, b/x.
    	Collections.sort(list1);
    	for(int i = 0; i < list1.size(); i++) {
    		String field1 = list1.get(i);
    		Set<String> field2Set = correlationMap.get(field1).keySet();
    		List<String> list2 = new ArrayList<String>();
    		list2.addAll(field2Set);
    		Collections.sort(list2);
    		for(int j = 0; j < list2.size(); j++) {
    			String field2 = list2.get(j);

    			CorrMatrix.CorrCell cell = new CorrMatrix.CorrCell();
    			cell.setColVar(field1);
    			cell.setRowVar(field2);
    			cell.setValue(correlationMap.get(field1).get(field2));
    			matrix.getCorrCell().add(cell);
    		}
    	}
    	// The count equals the number of stored pairs.
    	matrix.setNumberOfCells(BigInteger.valueOf(matrix.getCorrCell().size()));
    	simPlan.setCorrMatrix(matrix);
	}
	
	public void clear() {
		correlationMap.clear();
	}
	
	public void add(String field1, String field2, Double corValue) {
		if(correlationMap.containsKey(field1)) {
			HashMap<String, Double> valuemap = correlationMap.get(field1);
			// Removing and then putting leaves the last value given for a pair in place.
			if(valuemap.containsKey(field2)) {
				valuemap.remove(field2);
			}
			valuemap.put(field2, corValue);
		}else {
			HashMap<String, Double> valuemap = new HashMap<String, Double>();
			valuemap.put(field2, corValue);
			correlationMap.put(field1, valuemap);
		}
	}
}
