/*
 * Holds a distribution's parameters as a name-to-value map in which a value may be a
 * comma-separated list, one entry per simulation iteration. From that map it derives a
 * per-parameter list form and an iteration count. setParams validates through checkParams, then
 * stores both the raw map and the split form. Split always recomputes iterationNumber first, so
 * the count follows whichever map was split last. clearIteration cuts one list-valued parameter
 * back to its first entry and re-splits, while getDistProperty and getParamsProperty turn the
 * distribution into property structures laid out by the static definitions.
 */
package com.obvezo.simulation.adapter;

import com.obvezo.core.property.descriptor.DefaultStructure;
import com.obvezo.core.property.descriptor.DefaultStructureDefinition;
import com.obvezo.core.property.descriptor.StringProperty;
import com.obvezo.core.property.descriptor.StructureListProperty;
import com.obvezo.framework.common.core.Structure;
import com.obvezo.simulation.exception.InvalidParameterException;
import com.obvezo.simulation.simplan.FixedFields;
import com.obvezo.simulation.simplan.OpType;
import com.obvezo.simulation.simplan.SimulatedFields;
import com.obvezo.simulation.util.Copyright;
import com.obvezo.simulation.util.UIHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: Shared Components\r\n\r\n\u00a9 Copyright Example Corp. 1994, 2013\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
public class Distribution {
	/**
	 * Raw parameter values keyed by name; null until setParams succeeds, which getParams hides by
	 * returning an empty map.
	 */
	HashMap<String, Object> params;

	/**
	 * Each parameter's values expanded to one string per iteration, e.g. {a="1,2,3", b="5"} gives
	 * a=[1,2,3] and b=[5,5,5].
	 */
	HashMap<String, ArrayList<String>> formattedParams;

	/**
	 * Iteration count set by the last computeIterationNumber call: the entry count of the first
	 * comma list met, else 1.
	 */
	private int iterationNumber;

	private String fitStatsString = "";

	// define property structures
	static DefaultStructureDefinition paramDefine = new DefaultStructureDefinition("parameter");

	static DefaultStructureDefinition distDefine = new DefaultStructureDefinition("distribution");

	static {
		// Attribute order must match the arrays built in getParamsProperty (name, value) and
		// getDistProperty (type key, parameter list).
		paramDefine.addAttribute(new StringProperty("paramname"));
		paramDefine.addAttribute(new StringProperty("paramvalue"));

		distDefine.addAttribute(new StringProperty("distname"));

		distDefine.addAttribute(new StructureListProperty("params", paramDefine));
	}

	/**
	 * Position 0 takes the type key and position 1 the parameter structures, matching distDefine's
	 * attribute order.
	 */
	public Object getDistProperty() {
		Object[] dist = new Object[2];
		dist[0] = getDistType().getKey();
		dist[1] = getParamsProperty();
		return new DefaultStructure(distDefine, dist);
	}

	public boolean equals(Distribution dist) {

		if (this == dist)
			return true;

		if (dist == null)
			return false;

		// Types must match first; the parameter maps are then compared with HashMap equality,
		// which compares the raw value objects rather than their split form.
		if (!getDistType().equals(dist.getDistType()))
			return false;
		if ((getParams() == null && dist.getParams() != null) || (getParams() != null && dist.getParams() == null))
			return false;

		if (getParams().equals(dist.getParams()))
			return true;
		else
			return false;

	}

	/**
	 * Needs params to have been set. Only the first comma-valued entry in key-set order is cut,
	 * e.g. "3,4,5" becomes "3"; any other list-valued parameter keeps its list, so a later split
	 * can still yield several iterations.
	 */
	public void clearIteration() {
		Set<String> keys = params.keySet();
		String value = "";
		String key = "";
		for (String k : keys) {
			value = params.get(k).toString();
			if (value.contains(",")) {
				int index = value.indexOf(",");
				value = value.substring(0, index);
				key = k;
				break;
			}
		}
		if (!key.equals("")) {
			// The map is changed only after the loop has exited, so the key-set iteration above is
			// not disturbed.
			params.remove(key);
			params.put(key, value);
			// The parameter sets and their count follow the cut value.
			try {
				this.formattedParams = Split(params);
			} catch (InvalidParameterException e) {
			}
		}

	}

	/**
	 * Builds one parameter structure per entry with the value turned into a string; order follows
	 * the HashMap's key order.
	 */
	protected Object getParamsProperty() {

		ArrayList<Structure> paramsList = new ArrayList<Structure>();
		Set<String> keys = getParams().keySet();
		for (String key : keys) {
			Object[] p = new Object[2];
			p[0] = key;
			p[1] = getParams().get(key).toString();
			Structure paramStruct = new DefaultStructure(paramDefine, p);
			paramsList.add(paramStruct);
		}

		return paramsList;
	}

	/**
	 * Validation runs on the split form before the field is assigned, so a rejected map leaves the
	 * old parameters and their iteration count in place.
	 */
	public void setParams(HashMap<String, Object> params) throws InvalidParameterException {
		// Split resets iterationNumber as a side effect, so the old count is saved here and put
		// back when validation throws.
		int number = this.iterationNumber;
		try {
			checkParams(Split(params));
		} catch (InvalidParameterException e) {
			this.iterationNumber = number;
			throw e;
		}
		this.params = params;
		// Split runs a second time to store the expanded form, which also sets iterationNumber
		// from the accepted map.
		this.formattedParams = Split(params);
	}

	/**
	 * Accepts every split here; a validator that throws makes setParams keep its previous state.
	 */
	public void checkParams(HashMap<String, ArrayList<String>> split) throws InvalidParameterException {
	}

	protected HashMap<String, ArrayList<String>> getFormattedParams() {
		return this.formattedParams;
	}

	public HashMap<String, Object> getEmptyParams() {
		return new HashMap<String, Object>();
	}

	public void setFitStatsString(String str) {
		this.fitStatsString = str;
	}

	public String getFitStatsString() {
		return this.fitStatsString;
	}

	/**
	 * When nothing is set a fresh empty map is returned, so changes made to it are not kept.
	 */
	public HashMap<String, Object> getParams() {

		if (this.params == null)
			return getEmptyParams();

		return this.params;
	}

	/**
	 * HashMap.clone is shallow: the map is new but its values are the same objects.
	 */
	@SuppressWarnings("unchecked")
	public HashMap<String, Object> getClonedParams() {

		return (HashMap<String, Object>) getParams().clone();
	}

	/**
	 * Returns null for no parameters, else [label=value,...] with each key passed through
	 * UIHelper.getText; the trailing comma is removed by cutting the last character, e.g. one
	 * entry mean=2 gives [label=2].
	 */
	public String getParamsString() {

		HashMap<String, Object> paramap = getParams();

		if (paramap == null || paramap.keySet().size() == 0)
			return null;
		else {
			String disParam = "[";
			for (Object key : paramap.keySet())
				disParam += UIHelper.getText(key.toString()) + "=" + paramap.get(key) + ",";
			disParam = disParam.substring(0, disParam.length() - 1);
			disParam += "]";

			return disParam;
		}
	}

	public void addToSimField(SimulatedFields.SimulatedField field) {
	}

	public void addToFixedField(FixedFields.FixedField field) {
	}

	/**
	 * createDist picks the type of the copy; setParams on the cloned map re-runs validation and
	 * splitting, and if it throws the copy is returned without parameters.
	 */
	@Override
	public Distribution clone() {
		Distribution dist = createDist();
		try {
			dist.setParams(getClonedParams());
		} catch (Exception e) {
		}
		return dist;
	}

	public Distribution createDist() {
		return new Distribution();
	}

	/**
	 * Comma values become their own entries; single values are repeated iterationNumber times,
	 * e.g. {p="0.1,0.2", n="10"} gives two iterations, p=[0.1,0.2] and n=[10,10].
	 */
	public HashMap<String, ArrayList<String>> Split(HashMap<String, Object> params) throws InvalidParameterException {
		HashMap<String, ArrayList<String>> paraMap = new HashMap<String, ArrayList<String>>();
		// Must run before the loop, because the repeat count for single values is read from
		// iterationNumber.
		computeIterationNumber(params);

		Set<String> keys = params.keySet();
		for (String key : keys) {
			ArrayList<String> values = new ArrayList<String>();

			String v = params.get(key).toString();
			if (v.contains(",")) {
				String vs[] = v.split(",");
				for (int i = 0; i < vs.length; i++) {
					values.add(vs[i]);
				}
			} else {
				for (int i = 0; i < getIterationNumber(); i++) {
					values.add(params.get(key).toString());
				}
			}
			paraMap.put(key, values);

		}

		return paraMap;
	}

	/**
	 * Uses the first comma-valued parameter in values() order, e.g. "1,2,3" gives 3; String.split
	 * drops trailing empty parts, so "1,2," gives 2; with no list the count is 1.
	 */
	public void computeIterationNumber(HashMap<String, Object> params) {

		Object strs[] = params.values().toArray();
		int iNumber = 1;

		for (int i = 0; i < strs.length; i++) {
			if (strs[i].toString().contains(",")) {
				iNumber = strs[i].toString().split(",").length;
				break;
			}
		}

		this.iterationNumber = iNumber;

	}

	public boolean isSupportMinMax()
	{
		return false;
	}
	
	public UIHelper.DistributionType getDistType() {
		return UIHelper.DistributionType.None;
	}

	public int getIterationNumber() {
		return this.iterationNumber;
	}

	public Object getFitDetailParamString() {
		return getParamsString();
	}

	/**
	 * The level follows the marker interface the runtime class implements, checked continuous,
	 * then nominal, then ordinal; an unmarked distribution counts as continuous.
	 */
	public OpType getMeasurementLevel() {
		if (this instanceof ContinuousDist)
			return OpType.CONTINUOUS;
		else if (this instanceof NorminalDist)
			return OpType.CATEGORICAL;
		else if (this instanceof OrdinalDist)
			return OpType.ORDINAL;
		else
			return OpType.CONTINUOUS;
	}

}
