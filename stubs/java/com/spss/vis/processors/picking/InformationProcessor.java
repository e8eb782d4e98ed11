// Stand-in for the visualization library: finds the data coordinates at a point when run on a visualization.
package com.spss.vis.processors.picking;

import com.spss.vis.ItemInfo;
import com.spss.vis.Visualization;

import java.awt.Point;

public class InformationProcessor {
	private final Point point;
	private ItemInfo[] items = new ItemInfo[0];

	private InformationProcessor(Point point) {
		this.point = point;
	}

	public static InformationProcessor getCoordinatesPickingProcessor(Point point) {
		return new InformationProcessor(point);
	}

	/** Called by Visualization.runProcessor. */
	public void process(Visualization visualization) {
		items = visualization.pick(point);
	}

	public ItemInfo[] getItems() {
		return items;
	}
}
