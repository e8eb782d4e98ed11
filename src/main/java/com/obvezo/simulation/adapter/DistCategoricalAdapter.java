/*
 * Adapts a categorical distribution where each key is a category value. Each value is a
 * probability, or a comma-separated list of probabilities with one per iteration. Split expands
 * these into per-iteration lists and rescales single-valued categories so that later iterations
 * still add to one. checkParams requires every entry to parse and the first-iteration
 * probabilities to sum to one. addToSimField writes the categories, sorted, each with its
 * probability list.
 */
package com.obvezo.simulation.adapter;

import com.obvezo.simulation.exception.InvalidParameterException;
import com.obvezo.simulation.simplan.DistCategorical;
import com.obvezo.simulation.simplan.Probability;
import com.obvezo.simulation.simplan.SimulatedFields;
import com.obvezo.simulation.util.Copyright;
import com.obvezo.simulation.util.UIHelper;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

@Copyright("\r\n\r\nLicensed Materials - Property of Acme\r\n\r\nAcme Products: Modeler Common\r\n\r\n\u00A9 Copyright Acme Corp. 1994, 2013\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Acme Corp.\r\n\r\n")
public class DistCategoricalAdapter extends Distribution implements NorminalDist {

	DistCategorical dist = new DistCategorical();
	/**
	 * Set by Split to the last key whose value contains a comma.
	 */
	String IterationKey;
	/**
	 * The varying category's probabilities from Split; the rescaling reads entry 0 and entry i.
	 */
	double []pbValues;
	@Override
	public void addToSimField(SimulatedFields.SimulatedField field) {
		HashMap<String, ArrayList<String>> params = getFormattedParams();
		List<DistCategorical.Category> paramList = dist.getCategory();
		paramList.clear();
		// The category count is the number of keys.
		dist.setNumberOfCategories(BigInteger.valueOf(params.size()));
		if(params != null && params.keySet().size() > 0) {
			Set<String> keySet = params.keySet();
			List<String> list = new ArrayList<String>();
			list.addAll(keySet);
			// Sorting fixes the category order. Keys b, a become a then b.
			Collections.sort(list);
			for(int i =0; i < list.size(); i++) {
				String key = list.get(i);
				DistCategorical.Category category = new DistCategorical.Category();
				category.setValue(key);
				ArrayList<String> pbs = params.get(key);
				// Each category gets one Probability per iteration, in list order.
				for(String pbv : pbs) {
					Probability pb= new Probability();
					pb.setValue(Double.parseDouble(pbv));
					category.getProbability().add(pb);
				}
				paramList.add(category);
			}
			
		}
		field.setDistCategorical(dist);
	}
	
	@Override
	public String getParamsString() {

    	// Builds "[k=v,k=v]" from the raw params in HashMap order and returns null when the map is
    	// empty. Example: {a=0.5} gives "[a=0.5]" once the trailing comma is cut.
    	HashMap<String, Object> paramap = getParams();
    	if(paramap != null && paramap.keySet().size() != 0) {
        	String disParam = "[";
        	for(Object key : paramap.keySet()) {
        		disParam += key.toString() + "=" + paramap.get(key) + ",";
        	}
        	disParam = disParam.substring(0, disParam.length() - 1);
        	disParam += "]";
        	return disParam;
        }
		return null;
	}

	@Override
	public HashMap<String,ArrayList<String>> Split(
			HashMap<String, Object> params) throws InvalidParameterException{

		try {
			HashMap<String,ArrayList<String>> paraMap = new HashMap<String, ArrayList<String>>();
			// This must run before the second loop, which reads getIterationNumber.
			computeIterationNumber(params);
			Set<String> keys = params.keySet();
			for(String key: keys) {
				String v = params.get(key).toString();
				// If several keys contain commas, the last visited one overwrites IterationKey and
				// pbValues.
				if(v.contains(",")){
					IterationKey = key;
					String[] vs = v.split(",");
					pbValues = new double[vs.length];
					for(int i = 0; i < vs.length; i++) {
						pbValues[i] = Double.parseDouble(vs[i]);
					}
				}
			}
			
			for(String key: keys) {
				ArrayList<String> values = new ArrayList<String>();
				String v = params.get(key).toString();
				if(v.contains(",")){
					String[] vs = v.split(",");
					for(int i = 0; i < vs.length; i++) {
						values.add(vs[i]);
					}
				} else {
					// The fixed value is parsed and written back with String.valueOf, so "1"
					// becomes "1.0". This entry is used for the first iteration.
					double op = Double.parseDouble(params.get(key).toString());
					values.add(String.valueOf(op));
					// rescale the fixed value so each iteration's probabilities still sum to 1
					for(int i = 1; i < getIterationNumber(); i++) {
						// Scales the fixed value by the share left over. Example: values 0.5 and
						// 0.2, where the varying key is 0.5,0.8; iteration two gives
						// 0.2*(1-0.8)/(1-0.5)=0.08. When the varying key starts at 1 the fixed
						// values are all 0 and share the rest equally.
						double prob = pbValues[0] == 1 ? (1 - pbValues[i]) / (keys.size() - 1)
								: (1- pbValues[i]) * op / (1 - pbValues[0]);
						// Iterations 2 to n get the rescaled value appended after the first entry.
						values.add(String.valueOf(prob));
					}
				}
				paraMap.put(key, values);
			}
			return paraMap;
		} catch (NumberFormatException ex) {
			String pro = UIHelper.getText("Probability");
        	String message = UIHelper.getText("InvalidParam.shouldBeANumber");
        	message = String.format(message, pro);
        	InvalidParameterException exception = new InvalidParameterException();
        	exception.setMessage(message);
        	throw exception;
		} 
	}
	
	@Override
	public void checkParams(HashMap<String, ArrayList<String>> params)
			throws InvalidParameterException {
		// Every probability in every iteration must parse; the first non-number stops the check.
		if(params != null && params.keySet().size() > 0) {
			Set<String> keySet = params.keySet();
			for(String key : keySet) {
				ArrayList<String> pbs = params.get(key);
				for(String pbv : pbs) {
					try {
						Double.parseDouble(pbv);
					} catch (Exception ex) {
			        	String pro = UIHelper.getText("Probability");
			        	String message = UIHelper.getText("InvalidParam.shouldBeANumber");
			        	message = String.format(message, pro);
			        	InvalidParameterException exception = new InvalidParameterException();
			        	exception.setMessage(message);
			        	throw exception;
					} 
				}
			}
			
		}
		
		// Only the first entry of each list, the first iteration, counts toward the sum.
		Collection<ArrayList<String>> values = params.values();
		Double total = 0.0;
		for(ArrayList<String> list : values) {
			total += Double.parseDouble(list.get(0));
		}
		// Comparing as float absorbs rounding in the last place: 0.9999999999999999 becomes 1.0f
		// and passes, but 0.99 fails.
		if(total.floatValue() != 1.0f) {
			String message = UIHelper.getText("InvalidParam.proValuesSumTo1");
        	InvalidParameterException exception = new InvalidParameterException();
        	exception.setMessage(message);
        	throw exception;
		}
		
	}

	@Override
	public HashMap<String, Object> getEmptyParams() {
		// No categories are preset; they come only from the user's input.
		return new HashMap<String, Object>();
	}

	@Override
	public UIHelper.DistributionType getDistType() {
		return UIHelper.DistributionType.Categorical;
	}
	
	@Override
	public Distribution createDist() {
		return new DistCategoricalAdapter();
	}
}
