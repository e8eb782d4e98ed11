package com.obvezo.simulation.util;

import com.obvezo.simulation.ui.model.PairValue;
import com.obvezo.simulation.ui.model.SimEvaluationData;
import com.obvezo.simulation.ui.model.SimEvaluationDataSet;
import com.obvezo.simulation.ui.model.SimEvaluationDetailData;
import com.obvezo.simulation.ui.model.SimEvaluationOutlierBin;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Helper routines for working with graph data
 * 
 */

@Copyright("")
public class SimChartHelper {

	/**
	 * Round off a double to two decimal places
	 * 
	 * @param dvalue
	 *            Double to round off
	 * @return Double that is rounded off to two decimal places
	 */
	public static Double formatDouble(Double dvalue) {
		// Parsing the formatted text back gives a value with at most two decimals, for example
		// 3.14159 becomes 3.14. The pattern follows the default locale, so parse uses the same
		// separators.
		DecimalFormat twoPlaces = new DecimalFormat("#.00");
		try {
			return twoPlaces.parse(twoPlaces.format(dvalue)).doubleValue();
		} catch (ParseException ne) {
			return dvalue;
		}
	}

	/**
	 * Calculate percentiles
	 * 
	 * @param histogramData
	 *            Raw historgram data
	 * @param totalWeight
	 *            Total weight
	 * @param ptiles
	 *            Percentiles
	 */
	public static void getPTiles(List<PairValue> histogramData, double totalWeight, List<Double> ptiles) {
		ptiles.clear();
		// Slots 0 to 100 hold one value per whole percentile; -1 marks a slot that no bin has
		// filled yet.
		for (int index = 0; index < 101; index++) {
			ptiles.add(-1.0d);
		}
		double curWeight = 0.0, lastPct = 0.0;
		for (int i = 0; i < histogramData.size(); i++) {
			// The second element of each pair is its weight and the first its value, and bins are
			// assumed sorted by value. A cumulative percentage above 100.5 would index past slot
			// 100.
			curWeight += (Double) histogramData.get(i).getSecond();
			double curPct = (100.0 * curWeight)/totalWeight;
			// Adding 0.5 before the cast rounds to the nearest whole percentile, so 4.6% fills
			// slot 5.
			int pct = (int)(curPct + 0.5);
			// Only the first bin whose cumulative percentage rounds to a given slot fills it; a
			// later bin that rounds to the same slot replaces it only if it lands nearer. With
			// totalWeight 10, weights 3 and 3 give 30% and 60%.
			if(ptiles.get(pct) == -1.0d) {
				ptiles.set(pct, formatDouble((Double) histogramData.get(i).getFirst()));
			}
			else {
				// The value in this bin moved us closer to the percentile
				if(Math.abs(curPct - pct) < Math.abs(lastPct - pct)) {
					ptiles.set(pct,formatDouble((Double) histogramData.get(i).getFirst()));
				}
			}
			lastPct = curPct;
		}
		// Post process to fill in values for bins that contain nothing, with values from the bin below
		// We go from the lowest percentile and keep assigning to the next value if the bin is -1
		for(int pIdx = 1; pIdx < ptiles.size(); pIdx++) {
			if(ptiles.get(pIdx) == -1.0d) {
				ptiles.set(pIdx, ptiles.get(pIdx - 1));
			}
		}
		// Now we go from highest to lowest percentile, assigning the value from the bin above
		// to any bin that is still unset
		for(int pIdx = ptiles.size() - 2; pIdx >= 0; pIdx--) {
			if(ptiles.get(pIdx) == -1.0d) {
				ptiles.set(pIdx, ptiles.get(pIdx + 1));
			}
		}
	}

	public static List<String> addTableData(List<PairValue> tableColumnRelabels, Map<String, String> vdp, List<Double> ptiles, List<Double> totalWeights,
			List<List<PairValue>> histoData) {
		List<String> retval = new ArrayList<String>();
		int numPTiles = ptiles.size();
		// At least 96 percentiles are needed to read the 5th and 95th. Otherwise nothing is added
		// and only an empty label list is returned.
		if (numPTiles > 95) {
			double low = ptiles.get(5);
			double high = ptiles.get(95);
			StringBuffer sb = new StringBuffer();
			sb.append("<embeddedSource id=\"tableData\">\n");
			sb.append("<names>cell;column;row;rowSwatch</names>\n");
			sb.append("<types>double;double;double;double</types>\n");
			// Row 0 is the reference band: 5% below, 90% between and 5% above the overall 5th and
			// 95th percentiles.
			sb.append("<row>5;2;0;0</row>\n");
			sb.append("<row>90;3;0;0</row>\n");
			sb.append("<row>5;4;0;0</row>\n");
			// One label per table row, with "0" for the reference row and 1..n for the histograms
			// in order.
			retval.add("0");
			tableColumnRelabels.add(new PairValue(2, low));
			tableColumnRelabels.add(new PairValue(4, high));
			int numHistos = histoData.size();
			for (int histoIdx = 0; histoIdx < numHistos; histoIdx++) {
				List<PairValue> hd = histoData.get(histoIdx);
				double curWeight = 0.0d;
				double curLow = 0.0d;
				double curHigh = 100.0;
				Iterator<PairValue> iter = hd.iterator();
				while (iter.hasNext()) {
					PairValue value = iter.next();
					curWeight += (Double) value.getSecond();
					// totalWeights must hold one total per histogram, at the same index.
					double curPct = (100.0 * curWeight) / totalWeights.get(histoIdx);
					// curLow ends as the cumulative percentage of the last bin below the overall
					// low. The first bin above the overall high sets curHigh and ends the scan, so
					// the three cells of a row always sum to 100.
					if ((Double) value.getFirst() < low) {
						curLow = curPct;
					}
					if ((Double) value.getFirst() > high) {
						curHigh = curPct;
						break;
					}
				}
				retval.add(String.valueOf(histoIdx + 1));
				sb.append("<row>" + curLow + ";2;" + (histoIdx + 1) + ";" + (histoIdx + 1) + "</row>\n");
				sb.append("<row>" + (curHigh - curLow) + ";3;" + (histoIdx + 1) + ";" + (histoIdx + 1) + "</row>\n");
				sb.append("<row>" + (100.0 - curHigh) + ";4;" + (histoIdx + 1) + ";" + (histoIdx + 1) + "</row>\n");
			}
			sb.append("</embeddedSource>\n");
			vdp.put("tableData", sb.toString());
		}
		return retval;
	}

	public static String addSwatch(String vizml, int idx, String value) {
		// The cell rule goes just before the closing facetLayout tag. Nothing changes if that tag
		// is missing.
		int index = vizml.indexOf("</facetLayout>");
		if (index > -1) {
			String styleId = "swatchStyle_"; //$NON-NLS-1$
			styleId += idx;
			String colorString = "<setCellProperties><setFrameStyle style=\""; //$NON-NLS-1$
			colorString += styleId;
			colorString += "\" target=\"majorTicks_3\"/><union><intersect><where include=\""; //$NON-NLS-1$
			colorString += value;
			colorString += "\" variable=\"rowSwatch\"/></intersect></union></setCellProperties>\n"; //$NON-NLS-1$
			vizml = vizml.substring(0, index) + colorString + vizml.substring(index);
			index = vizml.indexOf("<style "); //$NON-NLS-1$
			if (index > -1) {
				int styleindex = vizml.indexOf("<styleCycle id=\"styleCycleRepository\">"); //$NON-NLS-1$
				String color = ""; //$NON-NLS-1$
				if (styleindex > -1) {
					int i = 0;
					// Skips idx + 1 color entries after the style cycle, so idx selects the cycle
					// entry of the same index.
					while (i < (idx + 1) && styleindex > -1) {
						styleindex = vizml.indexOf("<style color=", styleindex + 1); //$NON-NLS-1$
						i++;
					}
					if (styleindex > -1) {
						// Offset 14 skips `<style color="` and the next 7 characters are taken as
						// a `#rrggbb` color. If too few entries exist the color stays empty.
						color = vizml.substring(styleindex + 14, styleindex + 21);
					}
				}
				String style = "<style id=\""; //$NON-NLS-1$
				style += styleId;
				style += "\" color=\"" + color + "\"/>"; //$NON-NLS-1$ //$NON-NLS-2$
				vizml = vizml.substring(0, index) + style + vizml.substring(index);
			}
		}
		return vizml;
	}

	/**
	 * 
	 * @param xLoc
	 *            The value (location in source units) of the line to
	 *            create.
	 * @param label
	 *            The optional label for the line.
	 * @param name
	 *            The name element to assign to the line (see name attribute for line guide in VizML).
	 * @param topMargin
	 *            The margin in pixels between the label text and
	 *            the top of the graph to be added to the 
	 *            label style.
	 * @param suffix
	 *            An optional suffix appended to the label text in parentheses.
	 * @return String
	 *            The VizML for the line; its styles are appended to styles.
	 */

	public static String getXRefLineTemplate(double xLoc, String label, String name, int topMargin, String suffix, int styleNumber, StringBuffer styles,
			boolean show) {
		StringBuffer retval = new StringBuffer();
		// One call uses three style ids from styleNumber up: line, label and label frame. Callers
		// advance by 3 for each line.
		retval.append("<lineGuide name=\"" + name + "\" style=\"style" + styleNumber + "\" x=\"" + xLoc + "\">");
		retval.append("\n");
		retval.append("<label style=\"style" + (styleNumber + 1) + "\" textFrameStyle=\"style" + (styleNumber + 2) + "\"><text>");
		if (label.trim().length() > 0) {
			retval.append(label + " = ");
		}
		retval.append(xLoc);
		if (suffix != null && suffix.trim().length() > 0) {
			retval.append("(" + suffix + ")");
		}
		retval.append("</text></label>");
		retval.append("\n");
		retval.append("</lineGuide>");
		// A hidden line still keeps its label and styles.
		if (show) {
			styles.append("<style color=\"#000000\" id=\"style" + styleNumber + "\" visible=\"true\"/>\n");
		} else {
			styles.append("<style color=\"#000000\" id=\"style" + styleNumber + "\" visible=\"false\"/>\n");
		}
		styles.append("<style color=\"#000000\" id=\"style" + (styleNumber + 1)
				+ "\" labelAngle=\"270\" labelLocationHorizontal=\"center\" labelLocationVertical=\"positive\" margin=\"30px\" ");
		if (topMargin > 0) {
			// Extra margin between the label and the top of the graph
			styles.append("margin-top=\"" + topMargin + "px\" ");
		}
		styles.append("padding=\"2px\" textAlignment=\"left\"/>\n");
		styles.append("<style color=\"white\" color2=\"transparent\" id=\"style" + (styleNumber + 2) + "\"/>\n");
		return retval.toString();
	}

	public static String addReferenceLines(String vizml, List<Double> ptiles, boolean showMean, boolean showMedian, double meanValue, double stdDevValue,
			int sigmas, List<Double> pcts, List<Double> customs, String label) {
		StringBuffer lineguides = new StringBuffer("\n");
		StringBuffer styles = new StringBuffer("\n");
		StringBuffer extensions = new StringBuffer(" ");
		int styleNumber = 0;
		// Lower slider
		String lowerSliderLabel = "5%";
		if(pcts.size() > 0) {
			// Keeps only the whole-number part of the first percentage. If it is 5, the lower
			// slider label is blanked because the bottom percentile line shows the same position.
			if((int)((pcts.get(0))*100) / 100 == 5) {
				lowerSliderLabel = "";
			}
		}
		lineguides.append(getXRefLineTemplate(ptiles.get(5), lowerSliderLabel, "lowerSlider", 80, label, styleNumber, styles, false));
		lineguides.append("\n");
		extensions.append(" lowerSlider=\"lowerSlider\" ");
		styleNumber = styleNumber + 3;
		// Upper slider
		String upperSliderLabel = "95%";
		if(pcts.size() > 1) {
			if((int)((pcts.get(1))*100) / 100 == 95) {
				upperSliderLabel = "";
			}
		}
		lineguides.append(getXRefLineTemplate(ptiles.get(95), upperSliderLabel, "upperSlider", 80, label, styleNumber, styles, false));
		lineguides.append("\n");
		extensions.append(" upperSlider=\"upperSlider\" ");
		styleNumber = styleNumber + 3;
		if (showMean) {
			lineguides.append(getXRefLineTemplate(meanValue, UIHelper.getSwingResourceProvider().getLabel("line.mean"), "meanLine", 80, label, styleNumber, styles, true));
			lineguides.append("\n");
			extensions.append(" meanLine=\"meanLine\" ");
			styleNumber = styleNumber + 3;
		}
		if (sigmas > 0) {
			extensions.append(" sigmaValue=\"" + sigmas + "\" ");
			lineguides.append(getXRefLineTemplate(meanValue - (sigmas * stdDevValue), "-" + sigmas + " " + UIHelper.getSwingResourceProvider().getLabel("line.sigma") + " ", "sigmasLowLine", 80, label, styleNumber, styles, true));
			styleNumber = styleNumber + 3;
			extensions.append(" sigmasLowLine=\"sigmasLowLine\" ");
			lineguides.append(getXRefLineTemplate(meanValue + (sigmas * stdDevValue), "+" + sigmas + " " + UIHelper.getSwingResourceProvider().getLabel("line.sigma") + " ", "sigmasHighLine", 80, label, styleNumber, styles, true));
			styleNumber = styleNumber + 3;
			extensions.append(" sigmasHighLine=\"sigmasHighLine\" ");
		}
		if (showMedian) {
			lineguides.append(getXRefLineTemplate(ptiles.get(50), UIHelper.getSwingResourceProvider().getLabel("line.median"), "medianLine", 80, label, styleNumber, styles, true));
			styleNumber = styleNumber + 3;
			extensions.append(" medianLine=\"medianLine\" ");
		}
		if (pcts.size() > 0) {
			extensions.append(" percentBottomValue=\"" + (long)((double)pcts.get(0)) + "\" ");
			// The percentage is cut to a whole number to index ptiles, so it must lie between 0
			// and 100.
			lineguides.append(getXRefLineTemplate(ptiles.get((int)((double)pcts.get(0))), (long)((double)pcts.get(0)) + "%", "percentilesBottomLine", 80, label, styleNumber,
					styles, true));
			styleNumber = styleNumber + 3;
			extensions.append(" percentilesBottomLine=\"percentilesBottomLine\" ");
			if (pcts.size() > 1) {
				extensions.append(" percentTopValue=\"" + (long)((double)pcts.get(1)) + "\" ");
				lineguides.append(getXRefLineTemplate(ptiles.get((int)((double)pcts.get(1))), (long)((double)pcts.get(1)) + "%", "percentilesTopLine", 80, label, styleNumber,
						styles, true));
				styleNumber = styleNumber + 3;
				extensions.append(" percentilesTopLine=\"percentilesTopLine\" ");
			}
		}
		if (customs.size() > 0) {
			for (int i = 0; i < customs.size(); i++) {
				lineguides.append(getXRefLineTemplate(customs.get(i), "", "customPosition" + i, 0, null, styleNumber, styles, true));
				styleNumber = styleNumber + 3;
			}
			// All custom lines share one extension flag. Their names carry the index, starting at
			// customPosition0.
			extensions.append(" customPosition=\"customPosition\" customPositionStatus=\"true\" ");
		}
		int index = vizml.indexOf("</graph>");
		if (index > -1) {
			vizml = vizml.substring(0, index) + lineguides.toString() + vizml.substring(index);
		}
		index = vizml.indexOf("</style>");
		if (index > -1) {
			vizml = vizml.substring(0, index) + styles.toString() + vizml.substring(index);
		}
		extensions.append(" mean=\"" + meanValue + "\" "); //$NON-NLS-1$
		extensions.append(" median=\"" + ptiles.get(50) + "\" "); //$NON-NLS-1$
		extensions.append(" stddev=\"" + stdDevValue + "\" "); //$NON-NLS-1$
		index = vizml.indexOf("<extension");
		if (index > -1) {
			// The text is inserted 10 characters after the start of the first `<extension` tag,
			// just past the tag name and its following character, so the extensions become
			// attributes.
			vizml = vizml.substring(0, index + 10) + extensions.toString() + vizml.substring(index + 10);
		}
		return vizml;
	}
	
	public static double createHistogramData(List<PairValue> sortedHistoData, SimEvaluationDetailData detailData) {
		double totalWeight = 0;
		for( PairValue pair : detailData.getHistogramData()) {
			sortedHistoData.add(new PairValue( pair.getFirst(), pair.getSecond()));
			totalWeight += (Double) pair.getSecond();
		}
		for( SimEvaluationOutlierBin bin: detailData.getOutlier() ) {
			// Add the outliers
			if(bin.getfOutWeight() > 0) {
				// An outlier bin with positive weight is added as its mean value weighted by its
				// case count, so it sits among the regular bins in sorted order.
				sortedHistoData.add(new PairValue( bin.getfOutMean(), bin.getfOutNCases() ) );
				totalWeight += bin.getfOutNCases();
			}
		}
		// Sorting by value is required by getPTiles, which reads the bins as cumulative in value
		// order.
		Collections.sort(sortedHistoData, new Comparator<Object>() {
			public int compare(Object object1, Object object2) {
				if (object1 instanceof PairValue && object2 instanceof PairValue) {
					PairValue p1 = (PairValue) object1;
					PairValue p2 = (PairValue) object2;
					return Double.compare((Double) p1.getFirst(), (Double) p2.getFirst());
				}
				return 0;
			}
		});
		return totalWeight;
	}
	
	/**
	 * The labels are escaped for the chart text they go into.
	 */
	public static void getIterationLabels(SimEvaluationDataSet datas, List<String> categories) {
		for (SimEvaluationData data : datas.getIterations()) {
			// The label is preferred and the raw value is the fallback. An iteration with neither
			// adds no category, so category indices can shift.
			if (data.getIterationLabel() != null && data.getIterationLabel().trim().length() > 0) {
				categories.add(escape(data.getIterationLabel()));
			} else if (data.getIterationValue() != null && data.getIterationValue().trim().length() > 0) {
				categories.add(escape(data.getIterationValue()));
			}
		}
	}

	/**
	 * A name or value as it is written into chart text, in an attribute or an element: &amp;, &lt;,
	 * &gt; and the double quote as entities.
	 */
	public static String escape(String text) {
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}
}
