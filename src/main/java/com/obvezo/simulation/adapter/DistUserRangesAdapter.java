/*
 * Builds a user-defined ranges distribution: [begin, end] intervals, each carrying one probability
 * per iteration. setParams stores the raw map and validates it through check, which also fills
 * probVs from the multi-valued probability row and sets iterationCount to that row's length.
 * addToSimField relies on that state: prepareParams parses the bounds and derives a probability
 * list for every row, scaling single-valued rows against the multi-valued one, and the intervals
 * are then written to the held DistUserRanges. clearIteration trims every row back to one
 * probability and resets the count.
 */
package com.obvezo.simulation.adapter;

import com.obvezo.simulation.exception.InvalidParameterException;
import com.obvezo.simulation.simplan.DistUserRanges;
import com.obvezo.simulation.simplan.Probability;
import com.obvezo.simulation.simplan.SimulatedFields;
import com.obvezo.simulation.util.Copyright;
import com.obvezo.simulation.util.UIHelper;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@Copyright(
		"\r\n" +
        "\r\n" +
        "Licensed Materials - Property of Example Corp.\r\n" +
        "\r\n" +
        "Example Products: Simulation Suite\r\n" +
        "\r\n" +
        "© Copyright Example Corp. 1994, 2013\r\n" +
        "\r\n" +
        "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n" +
        "Schedule Contract with Example Corp.\r\n" +
        "\r\n" +
        ""
)
public class DistUserRangesAdapter extends Distribution {
	DistUserRanges dist = new DistUserRanges();
	
	/**
	 * BEGIN and END map to lists of bound strings, and PROB to a list of rows, each a list of
	 * probability strings; row i is attached to interval i.
	 */
	public static final String BEGIN = "BEGIN";
	public static final String END = "END";
	public static final String PROB = "PROB";
	
	/**
	 * Raw map last passed to setParams; while it is null, getParams returns a fresh empty map.
	 */
	HashMap<String, Object> params;
	
	/**
	 * Holds the values of the multi-valued row, filled by check(). check() and prepareParams()
	 * clear the lists they fill, so calling them again on the same instance starts afresh.
	 */
	ArrayList<Double> probVs = new ArrayList<Double>();
	/**
	 * Number of probability values per interval; it stays 1 unless check saw a row with more than
	 * one value.
	 */
	int iterationCount = 1;
	
	ArrayList<Double> begin = new ArrayList<Double>();
	ArrayList<Double> end = new ArrayList<Double>();
	ArrayList<ArrayList<Double>> probs = new ArrayList<ArrayList<Double>>();
	
	@Override
	public HashMap<String, Object> getEmptyParams() {
		HashMap<String, Object> params = new HashMap<>();
		params.put(BEGIN, new ArrayList<String>());
		params.put(END, new ArrayList<String>());
		params.put(PROB, new ArrayList<String>());
		return params;
	}

	@Override
	public String getParamsString() {
		HashMap<String, Object> paramap = getParams();
        if(paramap == null || paramap.keySet().size() == 0)
            return null;
        String disParam = "[";
        for(Object key : paramap.keySet()) {
            disParam += key.toString() + "=" + paramap.get(key) + ",";
        }
		// Removes the trailing comma, which is always present because the map is non-empty here.
		// List values print with their own toString, and key order follows the HashMap.
		disParam = disParam.substring(0, disParam.length() - 1);
		disParam += "]";
		return disParam;
	}

	@Override
	public void setParams(HashMap<String, Object> params) throws InvalidParameterException {
		// Stored before validation, so getParams returns the new map even when check throws.
		this.params = params;
		check(params);
	}

	@Override
	public HashMap<String, Object> getParams() {
		if(params == null)
			return getEmptyParams();
		return params;
	}

	@Override
	public int getIterationNumber() {
		return iterationCount;
	}
	
	
	@SuppressWarnings("unchecked")
	private void check(HashMap<String, Object> params) throws InvalidParameterException {
		ArrayList<String> begins = (ArrayList<String>) params.get(BEGIN);
		ArrayList<String> ends = (ArrayList<String>) params.get(END);
		try {
			// Bounds are only required to parse here; a failure reports the Probability label, as
			// the probability checks do.
			for(String str : begins)
				Double.parseDouble(str);
			for(String str : ends)
				Double.parseDouble(str);
		} catch(Exception ex) {
			throwNumberException();
		}
		
		ArrayList<ArrayList<String>> prbs = (ArrayList<ArrayList<String>>) params.get(PROB);
		Double total = 0d;
		probVs.clear();
		iterationCount = 1;
		// Only the first value of each row counts toward the total. Example: rows [0.3], [0.5,
		// 0.2], [0.2] give 0.3+0.5+0.2=1 and iterationCount 2; the 0.2 in the middle row only has
		// to parse.
		for(int i = 0; i < prbs.size(); i++) {
			ArrayList<String> p = prbs.get(i);
			try {
				if(p.size() > 1) {
					iterationCount = p.size();
					for(int j = 0; j < p.size(); j++) {
						probVs.add(Double.parseDouble(p.get(j)));
						if(j == 0) {
							total = total + Double.parseDouble(p.get(j));
						} else {
							Double.parseDouble(p.get(j));
						}
					}
				} else {
					// An empty row throws on get(0) and is reported as not a number.
					total = total + Double.parseDouble(p.get(0));
				}
			} catch(Exception ex) {
				throwNumberException();
			}
		}
		// Comparing as float absorbs rounding error in the last bits of the double sum, so such a
		// sum still converts to 1f and passes, while a total of 0.99 fails.
		if(total.floatValue() != 1f) {
			String message = UIHelper.getText("InvalidParam.proValuesSumTo1");
			InvalidParameterException exception = new InvalidParameterException();
			exception.setMessage(message);
			throw exception;
		}
	}
	
	private void throwNumberException() throws InvalidParameterException {
		String pro = UIHelper.getText("Probability");
		String message = UIHelper.getText("InvalidParam.shouldBeANumber");
		message = String.format(message, pro);
		InvalidParameterException exception = new InvalidParameterException();
		exception.setMessage(message);
		throw exception;
	}


	@Override
	public void addToSimField(SimulatedFields.SimulatedField field) {
		List<DistUserRanges.Interval> intervals = dist.getInterval();
		intervals.clear();
		// prepareParams reads the params field and probVs directly, so setParams must have
		// succeeded on this instance first.
		prepareParams();
		for(int i = 0; i < begin.size(); i++) {
			DistUserRanges.Interval interval = new DistUserRanges.Interval();
			interval.setMin(begin.get(i));
			interval.setMax(end.get(i));
			List<Probability> probTemp = interval.getProbability();
			ArrayList<Double> pList = probs.get(i);
			for(int index = 0; index < pList.size(); index ++) {
				Probability p = new Probability();
				p.setValue(pList.get(index));
				probTemp.add(p);
			}
			intervals.add(interval);
		}
		// The interval count comes from the list just built, and the probability-set count from
		// iterationCount as check left it.
		dist.setNumberOfIntervals(BigInteger.valueOf(intervals.size()));
		dist.setNumberOfProbSets(BigInteger.valueOf(iterationCount));
		field.setDistUserRanges(dist);
	}


	@Override
	public UIHelper.DistributionType getDistType() {
		return UIHelper.DistributionType.Range;
	}

	@Override
	public void clearIteration() {
		// getParams never returns null; with nothing set, this loops over the empty PROB list from
		// getEmptyParams.
		ArrayList<ArrayList<String>> prbs = (ArrayList<ArrayList<String>>) getParams().get(PROB);
		for(int i = 0; i < prbs.size(); i++) {
			ArrayList<String> p = prbs.get(i);
			if(p.size() > 1) {
				// Removes from the end down to index 1, keeping each row's first value.
				for(int index = p.size() - 1; index > 0; index --)
					p.remove(index);
			}
		}
		iterationCount = 1;
	}
	
	private void prepareParams() {
	    ArrayList<String> begins = (ArrayList<String>) params.get(BEGIN);
        ArrayList<String> ends = (ArrayList<String>) params.get(END);
        begin.clear();
        end.clear();
        probs.clear();
        for(int i = 0; i < begins.size(); i++) {
            begin.add(Double.parseDouble(begins.get(i)));
            end.add(Double.parseDouble(ends.get(i)));
        }
	    ArrayList<ArrayList<String>> prbs = (ArrayList<ArrayList<String>>) params.get(PROB);
	    for(int i = 0; i < prbs.size(); i++) {
            ArrayList<String> prb = prbs.get(i);
            if(prb.size() > 1) {
                // Multi-valued rows receive the probVs list itself rather than a copy, so they
                // share its values.
                probs.add(probVs);
            } else {
                // rows with a single probability are scaled for each iteration from the multi-valued row
                ArrayList<Double> values = new ArrayList<Double>();
                double op = Double.parseDouble(prb.get(0));
                values.add(Double.parseDouble(prb.get(0)));
                for(int j = 1; j < iterationCount; j++) {
                    // Scales the first value so that the multi-valued row plus the other rows
                    // still sum to 1. Example: probVs=[0.5,0.2] and op=0.5 gives
                    // (1-0.2)*0.5/(1-0.5)=0.8. When probVs.get(0) is 1 the other rows are all 0
                    // and share the rest equally.
                    double prob = probVs.get(0) == 1 ? (1 - probVs.get(j)) / (prbs.size() - 1)
                            : (1 - probVs.get(j)) * op / (1 - probVs.get(0));
                    values.add(prob);
                }
                probs.add(values);
            }
        }
	}


    @Override
    public Distribution createDist() {
        return new DistUserRangesAdapter();
    }
}
