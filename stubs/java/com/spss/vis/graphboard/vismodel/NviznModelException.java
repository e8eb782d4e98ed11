// Stand-in for the visualization library: vizml text a graphboard model could not take.
package com.spss.vis.graphboard.vismodel;

public class NviznModelException extends Exception {
	private static final long serialVersionUID = 1L;

	public NviznModelException(String message, Throwable cause) {
		super(message, cause);
	}
}
