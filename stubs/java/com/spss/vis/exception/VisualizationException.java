// Stand-in for the visualization library: a failure to build or run a visualization.
package com.spss.vis.exception;

public class VisualizationException extends Exception {
	private static final long serialVersionUID = 1L;

	public VisualizationException(String message) {
		super(message);
	}
}
