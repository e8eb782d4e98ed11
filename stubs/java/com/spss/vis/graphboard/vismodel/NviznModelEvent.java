// Stand-in for the visualization library: a change of a graphboard model.
package com.spss.vis.graphboard.vismodel;

public class NviznModelEvent {
	/** The drawn parts moved (the chart was laid out at another size). */
	public static final int HIT_CHANGE = 1;
	/** The graphboard's edit flag changed. */
	public static final int EDIT_MODE_CHANGED = 2;

	private final int type;

	public NviznModelEvent(int type) {
		this.type = type;
	}

	public int getType() {
		return type;
	}
}
