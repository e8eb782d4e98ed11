// Stand-in for the visualization library: a <derivedVariable> computed from other variables.
package com.spss.vis.specification.data;

public class DerivedVariableSpecification extends VariableSpecification {
	public DerivedVariableSpecification() {
		super("derivedVariable");
	}
}
