// Stand-in for the visualization library: notice that a specification was changed.
package com.spss.vis.specification;

import java.util.EventObject;

public class SpecificationChangeEvent extends EventObject {
	private static final long serialVersionUID = 1L;

	public SpecificationChangeEvent(VisualizationSpecification source, String reason) {
		super(source);
	}
}
