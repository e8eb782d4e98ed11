package com.obvezo.simulation.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Dimension;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import org.junit.Test;

/**
 * The preview the parameter and fit-details dialogs show: SimulationHelper.createPreviewImage
 * draws the field's own frequencies through DistributionImageUtil.
 */
public class DistributionPreviewTest {

	/** The bar fill colour the image templates use. */
	private static final int BAR = 0xD3CE97;

	@Test
	public void normalPreviewShowsTheFieldHistogram() {
		Object[][] cells = { { "mean", "10" }, { "stddev", "2" } };
		int[] centred = columnHeights(preview(cells, freq("6", 1, "7", 3, "8", 6, "9", 9, "10", 12, "11", 9, "12", 6, "13", 3, "14", 1), UIHelper.DistributionType.Normal));
		int[] skewed = columnHeights(preview(cells, freq("6", 12, "7", 9, "8", 6, "9", 4, "10", 3, "11", 2, "12", 1, "13", 1, "14", 1), UIHelper.DistributionType.Normal));
		// The tallest bar sits in the middle for the centred field and at the left for the skewed one.
		int peak = tallest(centred);
		assertTrue("peak at " + peak, peak > 560 * 0.4 && peak < 560 * 0.6);
		assertTrue("peak at " + tallest(skewed), tallest(skewed) < 560 * 0.25);
		assertTrue(bars(centred).size() >= 7);
	}

	@Test
	public void categoricalPreviewShowsOneBarPerCategory() {
		Object[][] cells = { { "a", "0.2" }, { "b", "0.3" }, { "c", "0.5" } };
		List<Integer> bars = bars(columnHeights(preview(cells, freq("a", 10, "b", 20, "c", 40), UIHelper.DistributionType.Categorical)));
		assertEquals(3, bars.size());
		// Counts 10, 20 and 40 give bars of one, two and four times the first height.
		assertEquals(2.0 * bars.get(0), bars.get(1), 2);
		assertEquals(4.0 * bars.get(0), bars.get(2), 4);
	}

	private static BufferedImage preview(Object[][] cells, TreeMap<String, Double> freq, UIHelper.DistributionType type) {
		BufferedImage image = SimulationHelper.createPreviewImage("field", cells, freq, type, "real", new Dimension(560, 130));
		assertEquals(560, image.getWidth());
		assertEquals(130, image.getHeight());
		return image;
	}

	/** A frequency table as the field keeps it: ordered by value text. */
	private static TreeMap<String, Double> freq(Object... keysAndCounts) {
		TreeMap<String, Double> freq = new TreeMap<String, Double>();
		for (int i = 0; i < keysAndCounts.length; i += 2)
			freq.put((String) keysAndCounts[i], ((Integer) keysAndCounts[i + 1]).doubleValue());
		return freq;
	}

	/** Number of bar-coloured pixels in each column of the image. */
	private static int[] columnHeights(BufferedImage image) {
		int[] heights = new int[image.getWidth()];
		for (int x = 0; x < image.getWidth(); x++)
			for (int y = 0; y < image.getHeight(); y++)
				if ((image.getRGB(x, y) & 0xFFFFFF) == BAR)
					heights[x]++;
		return heights;
	}

	private static int tallest(int[] heights) {
		int best = 0;
		for (int x = 0; x < heights.length; x++)
			if (heights[x] > heights[best])
				best = x;
		return best;
	}

	/** The height of each run of bar-coloured columns, left to right. */
	private static List<Integer> bars(int[] heights) {
		List<Integer> bars = new ArrayList<Integer>();
		for (int x = 0; x < heights.length; x++)
			if (heights[x] > 0 && (x == 0 || heights[x - 1] == 0))
				bars.add(heights[x]);
		return bars;
	}
}
