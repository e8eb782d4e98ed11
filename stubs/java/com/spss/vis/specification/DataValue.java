// Stand-in for the visualization library: a data value of a specification (e.g. a guide position).
package com.spss.vis.specification;

public class DataValue {
	private final double value;

	public DataValue(double value) {
		this.value = value;
	}

	public double toDouble() {
		return value;
	}

	@Override
	public String toString() {
		return String.valueOf(value);
	}
}
