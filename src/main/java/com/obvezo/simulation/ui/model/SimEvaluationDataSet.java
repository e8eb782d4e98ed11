package com.obvezo.simulation.ui.model;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 
 * The parsed statsXML of a simulation evaluation: one target field and its data per iteration.
 * 
 */
public class SimEvaluationDataSet {

	/**
	 * The iteration field name; blank when there are no iterations.
	 */
	private String label = "";
	/**
	 * name is the target field, and measure is its measure from the field set, empty when the
	 * field set does not list it; the last target element read sets both.
	 */
	private String name = "";
	private String measure = "";
	/**
	 * 0 for a continuous target, 1 for a categorical one.
	 */
	private int type;
	/**
	 * One entry per target element, in document order.
	 */
	private List<SimEvaluationData> iterations = new ArrayList<SimEvaluationData>();
	/**
	 * Input field name to its measure.
	 */
	private Map<String, String> inputs = new HashMap<String, String>();

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getMeasure() {
		return measure;
	}

	public void setMeasure(String measure) {
		this.measure = measure;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void addIterationData(SimEvaluationData data) {
		iterations.add(data);
	}

	/**
	 * Returns the list held by this object.
	 */
	public List<SimEvaluationData> getIterations() {
		return iterations;
	}

	public int getNumberIterations() {
		return iterations.size();
	}

	/**
	 * Returns the map held by this object; the parser fills it directly.
	 */
	public Map<String, String> getInputs() {
		return inputs;
	}

}
