// Stand-in for the visualization library: a variable of a chart (source or derived).
package com.spss.vis.specification.data;

import com.spss.vis.specification.Specification;

public class VariableSpecification extends Specification {
	protected VariableSpecification(String tag) {
		super(tag);
	}
}
