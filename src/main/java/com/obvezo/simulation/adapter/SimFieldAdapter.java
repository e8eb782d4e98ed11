/*
 * Wraps one field of a simulation setup: its name, storage type, lock flag and bounds. It also
 * holds the distribution currently chosen, the best-fitting one and a list of candidate
 * distributions. getStatus derives the field's status afresh from how the current distribution
 * compares with the best one and the candidates. prepare writes the field into the plan, as a
 * fixed field when the current distribution's type is Fixed and otherwise as a simulated field,
 * appending it to the collection passed in.
 */
package com.obvezo.simulation.adapter;

import com.obvezo.simulation.StorageType;
import com.obvezo.simulation.simplan.FixedFields;
import com.obvezo.simulation.simplan.OpType;
import com.obvezo.simulation.simplan.SimulatedFields;
import com.obvezo.simulation.util.Copyright;
import com.obvezo.simulation.util.UIHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: Shared Components\r\n\r\n\u00a9 Copyright Example Corp. 1994, 2013\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
public class SimFieldAdapter {

	private int index = 0;
	private String name = "";
	private StorageType storageType = StorageType.Real;

	private boolean locked;
	private UIHelper.FieldStatus status = UIHelper.FieldStatus.EMPTY;

	/**
	 * Distribution judged closest; when null, getStatus cannot report CLOEST.
	 */
	private Distribution bestDist;
	/**
	 * Starts non-null: a null best distribution is replaced by a DistNoneAdapter in the
	 * constructor.
	 */
	private Distribution currentDist;
	private Double min = null;
	private Double max = null;

	private SimulatedFields.SimulatedField simField;
	/**
	 * Candidates compared against in getStatus; initDistList fills it with one default-constructed
	 * adapter per listed type.
	 */
	private List<Distribution> fittedDist;
	private FixedFields.FixedField fixedField;
	private boolean fitted = false;

	private TreeMap<String, Double> freqTable = null;

	private String measurement = "";

	public SimFieldAdapter() {
		this(null, null);
	}

	public SimFieldAdapter(SimulatedFields.SimulatedField simField, Distribution bestDist) {
		this(simField, null, bestDist);
	}

	public SimFieldAdapter(FixedFields.FixedField fixedField) {
		this(null, fixedField, null);
	}

	/**
	 * The other constructors route here; a null simulated field is replaced by an empty one, but a
	 * null fixed field stays null until prepare.
	 */
	public SimFieldAdapter(SimulatedFields.SimulatedField simField, FixedFields.FixedField fixedField, Distribution bestDist) {

		this.simField = simField;
		this.fixedField = fixedField;
		this.bestDist = bestDist;
		this.currentDist = bestDist;
		if (bestDist == null)
			this.currentDist = new DistNoneAdapter();

		if (simField == null)
			this.simField = new SimulatedFields.SimulatedField();

		this.initDistList();
	}

	private void initDistList() {
		this.fittedDist = new ArrayList<Distribution>();

		fittedDist.add(new DistBernoulliAdapter());
		fittedDist.add(new DistBetaAdapter());
		fittedDist.add(new DistBinomialAdapter());
		fittedDist.add(new DistCategoricalAdapter());
		fittedDist.add(new DistEmpiricalAdapter());
		fittedDist.add(new DistExponentialAdapter());
		fittedDist.add(new DistGammaAdapter());
		fittedDist.add(new DistLognormalAdapter());
		fittedDist.add(new DistNegbinomialAdapter());
		fittedDist.add(new DistNormalAdapter());
		fittedDist.add(new DistPoissonAdapter());
		fittedDist.add(new DistTriangularAdapter());
		fittedDist.add(new DistUniformAdapter());
		fittedDist.add(new DistWeibullAdapter());
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getName() {
		return this.name;
	}

	public void setStorageType(StorageType storageType) {
		this.storageType = storageType;
	}

	public StorageType getStorageType() {
		return this.storageType;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public int getIndex() {
		return this.index;
	}

	public void setBestDist(Distribution bestDist) {
		this.bestDist = bestDist;
	}

	public Distribution getBestDist() {
		return bestDist;
	}

	public void setCurrentDist(Distribution currentDist) {
		this.currentDist = currentDist;
	}

	public Distribution getCurrentDist() {
		return this.currentDist;
	}

	/**
	 * Returns null unless the current distribution supports bounds; otherwise max=5.0 with no min
	 * gives [maxlabel=5.0,minlabel=], the labels coming from UIHelper.getText.
	 */
	public Object getMaxMinString() {
		if (this.currentDist.isSupportMinMax() ) 
		{
			String minMaxString = "[" + UIHelper.getText("Column.max") + "=";
			if (max != null)
				minMaxString += max.toString();
			minMaxString += ",";
			minMaxString += UIHelper.getText("Column.min") + "=";
			if (min != null)
				minMaxString += min.toString();
			minMaxString += "]";
			return minMaxString;
		} else
			return null;

	}

	/**
	 * Both output fields are recreated on each call, so every call appends new objects rather than
	 * updating ones added earlier.
	 */
	public void prepare(SimulatedFields simFields, FixedFields fixedFields) {
		this.fixedField = new FixedFields.FixedField();
		this.simField = new SimulatedFields.SimulatedField();

		if (this.getCurrentDist().getDistType() == UIHelper.DistributionType.Fixed) {
			fixedField.setName(name);
			fixedField.setValueType(storageType.getNameInPlan());
			currentDist.addToFixedField(fixedField);
			fixedFields.getFixedField().add(fixedField);

		} else {
			simField.setName(name);
			simField.setValueType(storageType.getNameInPlan());
			// Lock is written as the strings yes or no, and missing bounds as empty strings.
			simField.setLocked(isLocked() ? "yes" : "no");
			simField.setMax(max == null ? "" : max.toString());
			simField.setMin(min == null ? "" : min.toString());

			OpType ot = currentDist.getMeasurementLevel();

			// Fallback when the distribution reports no level; the measurement string is
			// upper-cased and must then name an OpType constant, or valueOf throws.
			if (ot == null)
				ot = OpType.valueOf(getMeasurement().toUpperCase());

			simField.setMeasurementLevel(ot);

			currentDist.addToSimField(simField);

			simFields.getSimulatedField().add(simField);

		}
	}

	public void SetDistribution(Distribution distribution) {
		currentDist = distribution;
	}

	/**
	 * The copy takes name, storage type, lock, bounds and cloned distributions; it starts from the
	 * no-argument constructor, so index, fitted flag, frequency table and measurement take their
	 * defaults, and the candidate list is rebuilt.
	 */
	public SimFieldAdapter Clone() {
		SimFieldAdapter field = new SimFieldAdapter();
		field.setCurrentDist(currentDist.clone());
		field.setBestDist(bestDist == null ? null : bestDist.clone());
		field.setLocked(locked);
		field.setMax(max == null ? null : new Double(max.doubleValue()));
		field.setMin(min == null ? null : new Double(min.doubleValue()));
		field.setName(name);
		field.setStorageType(storageType);
		return field;
	}

	public void setMin(Double min) {
		this.min = min;
	}

	public Double getMin() {
		return this.min;
	}

	public void setMax(Double max) {
		this.max = max;
	}

	public Double getMax() {
		return this.max;
	}

	/**
	 * Checks run in order: a None type or parameters equal to an empty map give EMPTY, a match
	 * with bestDist gives CLOEST, a match with any candidate gives ALTERNATIV, and anything else
	 * is CUSTOM; matching uses Distribution.equals on type and raw parameter maps.
	 */
	public UIHelper.FieldStatus getStatus() {

		if (this.getCurrentDist().getDistType() == UIHelper.DistributionType.None)
			return UIHelper.FieldStatus.EMPTY;

		if (this.getCurrentDist().getParams().equals(this.getCurrentDist().getEmptyParams()))
			return UIHelper.FieldStatus.EMPTY;

		if (this.getCurrentDist().equals(this.getBestDist()))
			return UIHelper.FieldStatus.CLOEST;

		for (Distribution dist : this.getFittedDist()) {
			if (dist.equals(this.getCurrentDist()))
				return UIHelper.FieldStatus.ALTERNATIV;
		}

		return UIHelper.FieldStatus.CUSTOM;

	}

	public void setLocked(boolean locked) {
		this.locked = locked;
	}

	public boolean isLocked() {
		return this.locked;
	}

	public Object getParamString() {

		return null;
	}

	public void setFittedDist(List<Distribution> fittedDist) {
		this.fittedDist = fittedDist;
	}

	public List<Distribution> getFittedDist() {
		return this.fittedDist;
	}

	/**
	 * Element order must match the attributes of SimFieldsAdapter's field structure: name,
	 * storage, locked, distribution, min, max.
	 */
	public Object[] getFieldProperty() {
		Object[] params = new Object[6];
		params[0] = getName();
		params[1] = getStorageType().toString();
		params[2] = isLocked();
		params[3] = currentDist.getDistProperty();
		params[4] = getMin() == null ? "" : getMin().toString();
		params[5] = getMax() == null ? "" : getMax().toString();

		return params;
	}

	public boolean isFitted() {
		return fitted;
	}

	public void setFitted(boolean fitted) {
		this.fitted = fitted;
	}

	/**
	 * A distribution counts as iterated only when its parameters give more than one iteration.
	 */
	public Distribution getIteratedDist() {
		if (currentDist.getIterationNumber() > 1)
			return currentDist;
		else
			return null;
	}

	/**
	 * Falls back to 1 whenever the current distribution is not iterated, so the result is never
	 * below 1.
	 */
	public int getIterationNumber() {
		if (getIteratedDist() == null)
			return 1;
		else
			return getIteratedDist().getIterationNumber();
	}

	/**
	 * Restores the fitted best distribution, which may be null when none was given.
	 */
	public void resetToClosestDist() {
		currentDist = bestDist;
		status = UIHelper.FieldStatus.CLOEST;
	}

	public TreeMap<String, Double> getFreqTable() {
		return freqTable;
	}

	public void setFreqTable(TreeMap<String, Double> freqTable) {
		this.freqTable = freqTable;
	}

	public String getMeasurement() {
		return measurement;
	}

	public void setMeasurement(String measurement) {
		this.measurement = measurement;
	}
}
