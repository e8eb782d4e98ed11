package com.obvezo.simulation.util;

import com.spss.vis.graphboard.Graphboard;

/**
 * Hands out the graphboard of the evaluation output window. There is one board for the whole
 * application: the output panel shows it, and the scale-to-target panel and the output peer
 * listen to its model and read its edit flag, so every call must return that same board.
 */
public class GraphBoardFactory {

	private static Graphboard graphboard = null;

	/**
	 * Creates the board on the first call and returns it on every call after that.
	 */
	public static synchronized Graphboard createGraphboard() {
		// Synchronized so the null check and the creation happen together, and two threads making
		// the first call at once still share one board.
		if (graphboard == null)
			graphboard = new Graphboard();
		return graphboard;
	}
}
