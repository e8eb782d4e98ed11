// Stand-in for the visualization library: a <tableLayout> (legend table of a chart).
package com.spss.vis.specification.facet;

import com.spss.vis.specification.Specification;

public class TableLayoutSpecification extends Specification {
	public TableLayoutSpecification() {
		super("tableLayout");
	}
}
