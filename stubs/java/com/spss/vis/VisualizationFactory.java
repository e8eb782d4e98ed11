// Stand-in for the visualization library: makes a visualization from a specification.
package com.spss.vis;

import com.spss.vis.exception.VisualizationException;
import com.spss.vis.specification.VisualizationSpecification;

public class VisualizationFactory {
	private static final VisualizationFactory INSTANCE = new VisualizationFactory();

	public static VisualizationFactory getInstance() {
		return INSTANCE;
	}

	public Visualization makeVisualization(VisualizationSpecification spec) throws VisualizationException {
		if (spec == null)
			throw new VisualizationException("no specification");
		return new Visualization(spec);
	}
}
