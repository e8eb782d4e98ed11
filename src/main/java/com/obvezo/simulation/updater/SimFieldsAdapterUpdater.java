/*
 * Rebuilds a SimFieldsAdapter from a list of field property structures and an optional list of
 * fitted-distribution structures. update clears the fields, then adds one SimFieldAdapter per
 * property structure with its name, bounds, storage type, lock flag and current distribution. When
 * fitted data is given, it then marks the matching fields as fitted and sets their measurement,
 * best distribution, fitted parameters and frequency table. createDistribution builds every
 * distribution: createDist picks the adapter class by name, and the parameters are loaded as a map
 * of strings, or of parsed lists for range distributions. The fitted step must run after the
 * fields are added, because it finds fields by name.
 */
package com.obvezo.simulation.updater;

import com.obvezo.framework.common.core.Structure;
import com.obvezo.simulation.StorageType;
import com.obvezo.simulation.adapter.DistBernoulliAdapter;
import com.obvezo.simulation.adapter.DistBetaAdapter;
import com.obvezo.simulation.adapter.DistBinomialAdapter;
import com.obvezo.simulation.adapter.DistCategoricalAdapter;
import com.obvezo.simulation.adapter.DistDiceAdapter;
import com.obvezo.simulation.adapter.DistEmpiricalAdapter;
import com.obvezo.simulation.adapter.DistExponentialAdapter;
import com.obvezo.simulation.adapter.DistFixedAdapter;
import com.obvezo.simulation.adapter.DistGammaAdapter;
import com.obvezo.simulation.adapter.DistLognormalAdapter;
import com.obvezo.simulation.adapter.DistNegbinomialAdapter;
import com.obvezo.simulation.adapter.DistNoneAdapter;
import com.obvezo.simulation.adapter.DistNormalAdapter;
import com.obvezo.simulation.adapter.DistPoissonAdapter;
import com.obvezo.simulation.adapter.DistTriangularAdapter;
import com.obvezo.simulation.adapter.DistUniformAdapter;
import com.obvezo.simulation.adapter.DistUserRangesAdapter;
import com.obvezo.simulation.adapter.DistWeibullAdapter;
import com.obvezo.simulation.adapter.Distribution;
import com.obvezo.simulation.adapter.SimFieldAdapter;
import com.obvezo.simulation.adapter.SimFieldsAdapter;
import com.obvezo.simulation.util.Copyright;
import com.obvezo.simulation.util.UIHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.TreeMap;

@Copyright("\r\n\r\nLicensed Materials - Property of Contoso\r\n\r\nContoso Analytics Products: Modeler Common\r\n\r\n\u00a9 Copyright Contoso Ltd. 1994, 2013\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Contoso Ltd.\r\n\r\n")
public class SimFieldsAdapterUpdater {
	
	public static SimFieldsAdapter update(SimFieldsAdapter fields, Object fieldsProperty, Object fieldsFittedDist){
		// Clearing first makes each call replace the previous contents rather than append to them.
		fields.clear();
		updateFields(fieldsProperty, fields);
		// Without fitted data, fields keep only their current distribution and are not marked
		// fitted.
		if(fieldsFittedDist != null)
		updateFittedDist(fieldsFittedDist, fields);
		return fields;
        
        
	}
	

	/**
	 * Reads each field structure into a {@link SimFieldAdapter} and adds it to the fields.
	 * @param fieldsProperty
	 * @param fields
	 */
	private static void updateFields(Object fieldsProperty, SimFieldsAdapter fields){
		
		// fieldsProperty must be an ArrayList of Structure; any other object fails this cast.
		ArrayList<Structure>fieldsP = (ArrayList<Structure>) fieldsProperty;
        for (Structure fstructure : fieldsP) {
        	String fieldName = (String)fstructure.getAttributeValue("fieldname");
        	
        	String minStr = fstructure.getAttributeValue("min").toString();
        	String maxStr= fstructure.getAttributeValue("max").toString();
        	
        	// An empty min or max string means no bound and becomes null. Any other text must
        	// parse as a double, or NumberFormatException ends the whole update part way through.
        	Double min = minStr.equals("")?null:Double.parseDouble(minStr);
        	Double max = maxStr.equals("")?null:Double.parseDouble(maxStr);
		   SimFieldAdapter field= new SimFieldAdapter(); 
		   String storage = fstructure.getAttributeValue("storage").toString();
		   // Storage is compared with each type's name without regard to case. If nothing matches,
		   // setStorageType is never called for this field.
		   if(storage.equalsIgnoreCase(StorageType.String.getNameInPlan())){
			   field.setStorageType(StorageType.String);
		   }
		   else if(storage.equalsIgnoreCase(StorageType.Integer.getNameInPlan())){
			   field.setStorageType(StorageType.Integer);
		   }
		   else if(storage.equalsIgnoreCase(StorageType.Real.getNameInPlan())){
			   field.setStorageType(StorageType.Real);
		   }else if(storage.equalsIgnoreCase(StorageType.Time.getNameInPlan())){
			   field.setStorageType(StorageType.Time);
		   }
		   else if(storage.equalsIgnoreCase(StorageType.Date.getNameInPlan())){
			   field.setStorageType(StorageType.Date);
		   }
		   else if(storage.equalsIgnoreCase(StorageType.Timestamp.toString())){
			   field.setStorageType(StorageType.Timestamp);
		   }
		   Boolean locked = (Boolean)fstructure.getAttributeValue("locked");
		   field.setLocked(locked);
		   Structure distribution = (Structure)fstructure.getAttributeValue("distribution");
		   Distribution dist = createDistribution(distribution);

		   field.setName(fieldName);
		   field.setMin(min);
		   field.setMax(max);
		   field.setCurrentDist(dist);
		   // The field is added only after all its setters have run, so updateFittedDist later
		   // finds it fully set up.
		   fields.AddField(field);
		}
	}	
	
	
	
	private static Distribution createDistribution(Structure distribution) {
		String distName = (String)distribution.getAttributeValue("distname");
		String fitString = (String)distribution.getAttributeValue("fit");
		// The adapter is created before the parameters are read, because its class decides how the
		// parameter values are parsed.
		Distribution dist = createDist(distName);
		HashMap<String, Object> paramsMap;
		List<Structure> params = (List<Structure>)distribution.getAttributeValue("params");
		if(DistUserRangesAdapter.class.isInstance(dist)){
			paramsMap = getParamsMapForRangeDist(params);
		}else{
			paramsMap = getParamsMap(params);
		}
		// Both setters share one try block, so if setParams throws, setFitStatsString is skipped
		// and the distribution keeps its default fit stats.
		try {
			dist.setParams(paramsMap);
			dist.setFitStatsString(fitString);
		} catch (Exception e) {
			// errors are ignored
		}
		return dist;
	}


	private static HashMap<String, Object> getParamsMapForRangeDist(
			List<Structure> params) {
		HashMap<String, Object> map = new HashMap<String, Object>();
		for (Structure param : params) {
			String key = param.getAttributeValue("paramname").toString();
			Object value = param.getAttributeValue("paramvalue");
			// Only string values are parsed into lists; values of any other type are stored
			// unchanged.
			if(String.class.isInstance(value)){
				value = parseStringToList(value.toString());
			}
			
			map.put(key, value);
		}
		return map;
	}


	/**
	 * Parses a bracketed, comma separated string into a list of trimmed items.
	 * @param value
	 * @return the items, empty if value is not enclosed in brackets
	 */
	private static Object parseStringToList(String value) {
		ArrayList<Object> returnValue = new ArrayList<Object>();
		// Text without enclosing brackets yields an empty list; "[a, b]" yields ["a", "b"]. Items
		// stay strings and are never converted to numbers.
		if(value.startsWith("[")&&value.endsWith("]")){
			value =  value.substring(1, value.length()-1);
			// Splits only on commas outside nested brackets, so "[[0.2, 0.3], [0.8]]" gives two
			// items, each parsed again as a list.
			String[] items = value.split(",(?![^\\[]*\\])");
			for (int i = 0; i < items.length; i++) {
				Object item;
				if(items[i].contains("[")){
					item = parseStringToList(items[i].trim());
				}else{
					item = items[i].trim();
				}
				returnValue.add(item);
			}
		}
		return returnValue;
	}


	private static void updateFittedDist(Object fieldsFittedDist, SimFieldsAdapter fields) {
		        ArrayList<Structure>fieldsDists = (ArrayList<Structure>) fieldsFittedDist;
				   for (Structure fieldDists : fieldsDists) {
					   // Fitted entries are matched to fields by their "name" attribute. Entries
					   // naming a field that does not exist are skipped entirely.
					   String fieldName = (String)fieldDists.getAttributeValue("name");
					   SimFieldAdapter field = fields.getField(fieldName);
					   if(field != null){
					   field.setFitted(true);
					   ArrayList<Structure> dists =  (ArrayList<Structure>)fieldDists.getAttributeValue("dists");
					   String measurement =  (String)fieldDists.getAttributeValue("measurement");
					   field.setMeasurement(measurement);
					   // The list is in ranked order: the first distribution becomes the best one,
					   // and every distribution, the first included, is used to update the fitted
					   // list.
					   for (int i =0; i < dists.size(); i++) {
						    Structure dist = dists.get(i);
						    Distribution distribution = createDistribution(dist);
						    if(i == 0){//best 
						    	field.setBestDist(distribution);
						    }
						    List<Distribution> distlist = field.getFittedDist();
						    // A new distribution is not added to the field's fitted list. Its
						    // parameters and fit stats are copied into each existing entry whose
						    // class it is an instance of, so only types already present in
						    // getFittedDist are updated.
						    for(Iterator<Distribution> it=distlist.iterator(); it.hasNext();){
						    	Distribution oldDist = it.next();
						    	if(oldDist.getClass().isInstance(distribution)){
						    		try {
						    			oldDist.setParams(distribution.getParams());
						    			oldDist.setFitStatsString(distribution.getFitStatsString());
									} catch (Exception e) {
										// errors are ignored
									}
									
						    	}
						    	
						    }
						    
					}
					   
					   ArrayList<Structure> freqs =  (ArrayList<Structure>)fieldDists.getAttributeValue("frequences");
					   // The TreeMap keeps the frequency table sorted by value text. A repeated
					   // value keeps the last freq read. Each freq must already be a Double, or
					   // the cast fails.
					   TreeMap<String, Double> freqtable = new TreeMap<String, Double>();
					   for (Structure s : freqs) {
						   freqtable.put((String)s.getAttributeValue("value"),(Double)s.getAttributeValue("freq") );
					}
					   field.setFreqTable(freqtable);
					   
					   }
				}
        
	}


	private static Distribution createDist(String distName) {
		
		// Names are compared exactly, case included, against each type key in this order, and the
		// first match wins.
		if(distName.equals(UIHelper.DistributionType.Beta.getKey())){
			return new DistBetaAdapter();
		}
		else if(distName.equals(UIHelper.DistributionType.Bernoulli.getKey())){
			return new DistBernoulliAdapter();
		}
		else if(distName.equals(UIHelper.DistributionType.Binomial.getKey())){
			return new DistBinomialAdapter();
		}
		else if(distName.equals(UIHelper.DistributionType.Categorical.getKey())){
			return new DistCategoricalAdapter();
		}
		else if(distName.equals(UIHelper.DistributionType.Dice.getKey())){
			return new DistDiceAdapter();
		}
		else if(distName.equals(UIHelper.DistributionType.Empirical.getKey())){
			return new DistEmpiricalAdapter();
		}
		else if(distName.equals(UIHelper.DistributionType.Exponential.getKey())){
			return new DistExponentialAdapter();
		}
		else if(distName.equals(UIHelper.DistributionType.Fixed.getKey())){
			return new DistFixedAdapter();
		}
		else if(distName.equals(UIHelper.DistributionType.Gamma.getKey())){
			return new DistGammaAdapter();
		}
		else if(distName.equals(UIHelper.DistributionType.Lognormal.getKey())){
			return new DistLognormalAdapter();
		}
		else if(distName.equals("Negbinomial")){
			return new DistNegbinomialAdapter();
		}
		
		else if(distName.equals(UIHelper.DistributionType.NegativeBinomialFailures.getKey())){
			// Failures and trials share one adapter class and differ only by the type string set
			// on it.
			DistNegbinomialAdapter dist =  new DistNegbinomialAdapter();
			dist.setType("failures");
			return dist;
		}
		else if(distName.equals(UIHelper.DistributionType.NegativeBinomialTrials.getKey())){
			DistNegbinomialAdapter dist =  new DistNegbinomialAdapter();
			dist.setType("trials");
			return dist;
		}
		else if(distName.equals(UIHelper.DistributionType.Normal.getKey())){
			return new DistNormalAdapter();
		}
		else if(distName.equals(UIHelper.DistributionType.Poisson.getKey())){
			return new DistPoissonAdapter();
		}
		else if(distName.equals(UIHelper.DistributionType.Range.getKey())){
			return new DistUserRangesAdapter();
		}
		else if(distName.equals(UIHelper.DistributionType.Triangular.getKey())){
			return new DistTriangularAdapter();
		}
		else if(distName.equals(UIHelper.DistributionType.Uniform.getKey())){
			return new DistUniformAdapter();
		}
		else if(distName.equals(UIHelper.DistributionType.Weibull.getKey())){
			return new DistWeibullAdapter();
		}
		else {
			// An unrecognised name yields a DistNoneAdapter instead of an error, so parsing goes
			// on.
			return new DistNoneAdapter();
		}
	}

	private static HashMap<String, Object> getParamsMap(List<Structure> params) {
		HashMap<String,Object> map = new HashMap<String, Object>();
		for (Structure param : params) {
			String key = param.getAttributeValue("paramname").toString();
			// Every value is stored through toString, so numeric parameters reach setParams as
			// strings.
			String value = param.getAttributeValue("paramvalue").toString();
			map.put(key, value);
		}
		return map;
	}

}
