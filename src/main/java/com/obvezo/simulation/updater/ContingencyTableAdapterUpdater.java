/*
 * Rebuilds a contingency-table adapter from a table structure. It keeps the table's cross factors
 * that are current fields with CLOEST status and registers them as factors. It then adds each
 * table cell with its probability and with its category values cut down to those kept factors. A
 * null table leaves the adapter as it was.
 */
package com.obvezo.simulation.updater;

import com.obvezo.framework.common.core.Structure;
import com.obvezo.simulation.adapter.ContingencyTableAdapter;
import com.obvezo.simulation.adapter.SimFieldsAdapter;
import com.obvezo.simulation.util.Copyright;
import com.obvezo.simulation.util.UIHelper;

import java.util.ArrayList;
import java.util.List;

@Copyright("\r\n\r\nLicensed Materials - Property of Contoso\r\n\r\nContoso Analytics Products: Modeler Common\r\n\r\n\u00a9 Copyright Contoso Ltd. 1994, 2013\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Contoso Ltd.\r\n\r\n")
public class ContingencyTableAdapterUpdater {
	
	public static void update(ContingencyTableAdapter adapter, SimFieldsAdapter fields, Object contingencyTable){
		if( contingencyTable == null){
			return ;
		}
		
		Structure conTable = (Structure) contingencyTable;
		// Kept fields are those both in the table's factor list and in the current fields with
		// CLOEST status, in the table's factor order, which is the order of each cell's values.
		List<String> keepFields = getKeepFields(fields, conTable);
		
		adapter.clear();
		for (String field : keepFields) {
			adapter.addFactor(field);
		}
		
		// The factor list is read again so that each position in it can be tested. A factor's
		// position here is also the position of its value in each cell's category list, so the
		// positions of dropped factors are the ones to delete from every cell.
		List<String> factors = (List<String>)conTable.getAttributeValue("corssFactors");
		List<Integer> delIndexs = new ArrayList<Integer>();
		for (int i = 0; i < factors.size() ; i++) {
			if(!keepFields.contains(factors.get(i))){
				delIndexs.add(i);
			}
		}
		
		List<Double> probs = getProbs(conTable);
		List<List<String>> valuesList = getValuesList(conTable, delIndexs);
		
		// Both lists come from the same tableCells list in the same order, so index i pairs a
		// cell's probability with that same cell's values.
		for (int i = 0; i < probs.size(); i++) {
			adapter.addCell(probs.get(i), valuesList.get(i));
		}
	}

	private static List<List<String>> getValuesList(Structure conTable,
			List<Integer> delIndexs) {
		List<List<String>> valuesList = new ArrayList<List<String>>();
		List<Structure> cells = (List<Structure>) conTable
		.getAttributeValue("tableCells");
		for (Structure cell : cells) {
			List<String> oldValues = ((List<String>)cell.getAttributeValue("category"));
			List<String> values = new ArrayList<String>();
			values.addAll(oldValues);
			// Removal runs from the highest index down so that deleting one entry does not shift
			// the lower positions still to be checked. For example, with factors [A, B, C] and
			// kept [A, C], delIndexs is [1], and cell values [x, y, z] become [x, z].
			for (int i = values.size()-1; i >=0; i--) {
				if(delIndexs.contains(i)){
					values.remove(i);
				}
			}
			valuesList.add(values);
		}
		return valuesList;
	}

	private static List<Double> getProbs(Structure conTable) {
		List<Structure> cells = (List<Structure>) conTable
				.getAttributeValue("tableCells");
		List<Double> probs = new ArrayList<Double>();
		for (int i = 0; i < cells.size(); i++) {
			// The probability is parsed from its string form, so it may be stored as a number or
			// as numeric text. Any other text throws NumberFormatException.
			probs.add( Double.parseDouble( (cells.get(i)).getAttributeValue(
							"probability").toString()));
		}
		return probs;
	}
	
	static List<String> getKeepFields(SimFieldsAdapter fields, Structure conTable) {
		List<String> keepFields = new ArrayList<String>();
		List<String> orgFields = (List<String>)conTable.getAttributeValue("corssFactors");
		
		for (String name : orgFields) {
			// A factor that is not among the current field names is dropped whatever its status.
			if(fields.getFieldNames().contains(name)){
				UIHelper.FieldStatus status = fields.getField(name).getStatus();
				if(status.equals(UIHelper.FieldStatus.CLOEST)){
					keepFields.add(name);
				}
			}
		}
		return keepFields;
	}
}
