// Stand-in for the visualization library: a listener of a graphboard model.
package com.spss.vis.graphboard.vismodel;

public interface NviznModelEventListener {
	void modelChanged(NviznModelEvent event);
}
