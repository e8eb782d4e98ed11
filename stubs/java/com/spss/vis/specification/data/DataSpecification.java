// Stand-in for the visualization library: a data source of a chart.
package com.spss.vis.specification.data;

import com.spss.vis.specification.Specification;

public class DataSpecification extends Specification {
	protected DataSpecification(String tag) {
		super(tag);
	}
}
