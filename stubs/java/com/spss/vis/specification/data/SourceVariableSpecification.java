// Stand-in for the visualization library: a <sourceVariable> naming a column of a data source.
package com.spss.vis.specification.data;

public class SourceVariableSpecification extends VariableSpecification {
	public SourceVariableSpecification() {
		super("sourceVariable");
	}

	public String getSourceName() {
		return get("sourceName");
	}

	/** Boolean.TRUE or Boolean.FALSE from the weight attribute, null without one. */
	public Boolean getWeight() {
		String weight = get("weight");
		return weight == null ? null : Boolean.valueOf(weight);
	}
}
