// Stand-in for the visualization library: collects the hits of a visualization when run on it.
package com.spss.vis.component.hit;

import com.spss.vis.Visualization;

import java.util.ArrayList;
import java.util.Collection;

public class HitProcessor {
	private Collection<HitInfo> items = new ArrayList<>();

	public HitProcessor(boolean shapes, boolean specifications) {
	}

	/** Called by Visualization.runProcessor. */
	public void process(Visualization visualization) {
		items = visualization.getHits();
	}

	public Collection<HitInfo> getItems() {
		return items;
	}
}
