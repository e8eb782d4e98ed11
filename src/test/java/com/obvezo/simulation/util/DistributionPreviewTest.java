package com.obvezo.simulation.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import org.junit.Test;

/**
 * The preview the parameter and fit-details dialogs show: SimulationHelper.createPreviewImage
 * draws the field's own frequencies and what its parameters give through DistributionImageUtil.
 */
public class DistributionPreviewTest {

	/** The bar fill colour the image templates use. */
	private static final int BAR = 0xD3CE97;
	/** The colour of the first distribution line and of the categorical field's bars. */
	private static final int BLUE = 0x0000FF;

	/**
	 * The image is 560 pixels wide, so the middle band below runs from column 224 to 336 and the
	 * left quarter ends at column 140.
	 */
	@Test
	public void normalPreviewShowsTheFieldHistogram() {
		Object[][] cells = { { "mean", "10" }, { "stddev", "2" } };
		// Counts are symmetric about 10, the mean.
		int[] centred = columnHeights(preview(cells, freq("6", 1, "7", 3, "8", 6, "9", 9, "10", 12, "11", 9, "12", 6, "13", 3, "14", 1), UIHelper.DistributionType.Normal), BAR);
		// Counts fall steadily from the smallest value, 6.
		int[] skewed = columnHeights(preview(cells, freq("6", 12, "7", 9, "8", 6, "9", 4, "10", 3, "11", 2, "12", 1, "13", 1, "14", 1), UIHelper.DistributionType.Normal), BAR);
		// The tallest bar sits in the middle for the centred field and at the left for the skewed one.
		int peak = tallest(centred);
		assertTrue("peak at " + peak, peak > 560 * 0.4 && peak < 560 * 0.6);
		assertTrue("peak at " + tallest(skewed), tallest(skewed) < 560 * 0.25);
		// Neighbouring bars that touch count as one run, so this asks for at least 7 of the 9
		// values to stand apart.
		assertTrue(bars(centred).size() >= 7);
	}

	@Test
	public void previewsWithoutScannedDataDrawTheParameters() {
		// A Normal field: its curve in the line colour, peaking at the mean, in the middle of the
		// range the image gives it (0 to twice the mean), near the top of the frame.
		Point peak = highest(preview(new Object[][] { { "mean", "10" }, { "stddev", "2" } }, null, UIHelper.DistributionType.Normal), BLUE);
		// Columns 252 to about 325, and within the top 20 of 130 rows.
		assertTrue("peak at " + peak, peak.x > 560 * 0.45 && peak.x < 560 * 0.58 && peak.y < 20);
		// A categorical field: one bar per category, in the ratio of the probabilities 2 : 3 : 5.
		Object[][] cells = { { "a", "0.2" }, { "b", "0.3" }, { "c", "0.5" } };
		List<Integer> bars = bars(columnHeights(preview(cells, null, UIHelper.DistributionType.Categorical), BLUE));
		assertEquals(3, bars.size());
		// 0.3 / 0.2 = 1.5 and 0.5 / 0.2 = 2.5; the tolerances of 2 and 3 pixels allow for rounding
		// to whole rows.
		assertEquals(1.5 * bars.get(0), bars.get(1), 2);
		assertEquals(2.5 * bars.get(0), bars.get(2), 3);
	}

	/** Discrete fields without scanned data: a bar per outcome, as high as its probability. */
	@Test
	public void discretePreviewsDrawTheirParameters() {
		// three trials: the outcomes 0 to 3, and none above
		assertEquals(4, bars(columnHeights(preview(new Object[][] { { "n", "3" }, { "prob", "0.5" } }, null, UIHelper.DistributionType.Binomial), BAR)).size());
		// a mean of 2.5: P(2) is 2.5 / 2 times P(1)
		List<Integer> poisson = bars(columnHeights(preview(new Object[][] { { "mean", "2.5" } }, null, UIHelper.DistributionType.Poisson), BAR));
		// 1.25 = 2.5 / 2; the tolerance of 2 pixels allows for rounding.
		assertEquals(1.25 * poisson.get(1), poisson.get(2), 2);
		// a threshold of 0 gives no bars, but the preview comes
		assertEquals(0, bars(columnHeights(preview(new Object[][] { { "thresh", "0" }, { "prob", "0.5" } }, null,
				UIHelper.DistributionType.NegativeBinomialFailures), BAR)).size());
	}

	/** A Weibull field: a curve per parameter set, over the field's histogram. */
	@Test
	public void weibullPreviewDrawsEachParameterSet() {
		TreeMap<String, Double> freq = new TreeMap<String, Double>();
		// Integer division in the offset: i = 5 gives 8.0, i = 10 gives 10.0 and i = 20 gives 5.0;
		// below 5 every count is 1.0.
		for (int i = 0; i <= 20; i++)
			freq.put(String.valueOf(i), i < 5 ? 1.0 : 10 - Math.abs(i - 10) / 2);
		// nothing below the location 5: the curve keeps to the histogram's base
		BufferedImage located = preview(new Object[][] { { "a", "5" }, { "b", "2" }, { "c", "5" } }, freq, UIHelper.DistributionType.Weibull);
		// The lowest rows of the bars and of the curve must lie within 2 pixels of each other.
		assertEquals(lowest(located, BAR), lowest(located, BLUE), 2);
		// scales 3 and 10: the second set's curve peaks in the middle of the range
		BufferedImage two = preview(new Object[][] { { "a", "3" }, { "b", "2" }, { "c", "0" }, { "a", "10" }, { "b", "3" }, { "c", "0" } }, freq,
				UIHelper.DistributionType.Weibull);
		// Columns 200 to 399 over the full height; the curve must reach the top 30 rows there.
		assertTrue(highest(two.getSubimage(200, 0, 200, 130), BLUE).y < 30);
	}

	/**
	 * All the checks measure against a 560 by 130 frame, so the image must come back at exactly
	 * the size asked for.
	 */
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

	/** Number of pixels of the colour in each column of the image. */
	private static int[] columnHeights(BufferedImage image, int colour) {
		// Alpha is masked off so that only the RGB value is compared.
		int[] heights = new int[image.getWidth()];
		for (int x = 0; x < image.getWidth(); x++)
			for (int y = 0; y < image.getHeight(); y++)
				if ((image.getRGB(x, y) & 0xFFFFFF) == colour)
					heights[x]++;
		return heights;
	}

	/** The first pixel of the colour from the top, or null. */
	private static Point highest(BufferedImage image, int colour) {
		// Scans row by row from the top, so within the first matching row the leftmost pixel is
		// returned.
		for (int y = 0; y < image.getHeight(); y++)
			for (int x = 0; x < image.getWidth(); x++)
				if ((image.getRGB(x, y) & 0xFFFFFF) == colour)
					return new Point(x, y);
		return null;
	}

	/** The row of the lowest pixel of the colour. */
	private static int lowest(BufferedImage image, int colour) {
		// Gives -1 when the colour is absent from the image.
		for (int y = image.getHeight() - 1; y >= 0; y--)
			for (int x = 0; x < image.getWidth(); x++)
				if ((image.getRGB(x, y) & 0xFFFFFF) == colour)
					return y;
		return -1;
	}

	private static int tallest(int[] heights) {
		// Ties keep the leftmost column; an array of all zeros gives 0.
		int best = 0;
		for (int x = 0; x < heights.length; x++)
			if (heights[x] > heights[best])
				best = x;
		return best;
	}

	/** The height of each run of bar-coloured columns, left to right. */
	private static List<Integer> bars(int[] heights) {
		List<Integer> bars = new ArrayList<Integer>();
		// Records the height of the first column of each run, not the tallest; bars with no gap
		// between them merge into one run.
		for (int x = 0; x < heights.length; x++)
			if (heights[x] > 0 && (x == 0 || heights[x - 1] == 0))
				bars.add(heights[x]);
		return bars;
	}
}
