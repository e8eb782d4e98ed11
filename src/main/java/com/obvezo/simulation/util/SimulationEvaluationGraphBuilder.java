/*
 * Builds, per evaluation output, a map from view key to chart specification text, filled once at
 * construction by the density, cumulative and tornado builders according to the output's flags.
 * Callers take the ordered view list from getKeys, route each key with isVizOut, isTreeOut or
 * isTableOut, and load stored text into an NviznModel through updateGraphModel. The four-argument
 * updateGraphModel first saves the model's current specification under the key being left, so
 * edits survive switching views. getTableColumns and getTableContent build a percentile table with
 * one column per iteration.
 */
package com.obvezo.simulation.util;

import com.obvezo.simulation.ui.model.PairValue;
import com.obvezo.simulation.ui.model.SimEvaluationOutput;
import com.spss.vis.graphboard.vismodel.NviznModel;
import com.spss.vis.graphboard.vismodel.NviznModelException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@Copyright("\r\n\r\nLicensed Materials - Property of Acme\r\n\r\nAcme Products: Modeler Desktop\r\n\r\n© Copyright Acme Corp. 1994, 2014\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Acme Corp.\r\n\r\n")
public class SimulationEvaluationGraphBuilder {

    /**
     * Source of every flag and dataset read here; it must be non-null, since the constructor reads
     * it at once.
     */
    private SimEvaluationOutput output = null;

    /**
     * Specification text keyed by view name ("Pdf", "Cdf", "PdfCategory", "PdfProb", "Tornado"),
     * filled by buildVizml and overwritten by updateGraphModel when a view is left.
     */
    private HashMap<String, String> vizml = new HashMap<String, String>();

    /**
     * Preferred size starts at 625 by 500 and only grows, taking the cumulative builder's size
     * where that is larger.
     */
    private int width = 625;

    private int height = 500;

    public SimulationEvaluationGraphBuilder(SimEvaluationOutput output) {

        this.output = output;
        // The map is filled here, so every getter sees the charts as soon as the object exists.
        this.buildVizml();
    }

    /**
     * Merges each builder's map in turn, so a later builder's entry would replace an earlier one
     * with the same key. The tornado builder runs whatever the flags are, and adds nothing when
     * the dataset has no iterations.
     */
    private void buildVizml() {
        vizml.clear();
        boolean showPDF = output.isShowPdf();
        boolean showCDF = output.isShowCdf();
        if (showPDF) {
            // The fourth argument is the negation of the group-by-category flag.
            SimulationProbabilityDensityBuilder builder = new SimulationProbabilityDensityBuilder(
                    output.getDatas(), output.isShowCategoryValue(),
                    output.isShowProbValue(), !output.isGroupByCategory(),
                    output.isShowMean(), output.isShowMedian(),
                    output.getSigmas(), output.getPercentiles(),
                    output.getCustomRefLines());

            vizml.putAll(builder.createCharts());
        }

        if (showCDF) {
            SimulationCumulativeDistributionBuilder builder = new SimulationCumulativeDistributionBuilder(
                    output.getDatas(), output.isShowMean(),
                    output.isShowMedian(), output.getSigmas(),
                    output.isDescending(), output.getPercentiles(),
                    output.getCustomRefLines());
            vizml.putAll(builder.createCharts());
            // Width and height are compared separately, so a 700 by 400 cumulative chart gives 700
            // by 500.
            if (builder.getWidth() > width) {
                this.width = builder.getWidth();
            }
            if (builder.getHeight() > this.height) {
                this.height = builder.getHeight();
            }
        }

        SimulationTornadoBuilder tornadoBuilder = new SimulationTornadoBuilder(
                output.getDatas());
        vizml.putAll(tornadoBuilder.createCharts());
    }

    public int getPlaceHolderWidth() {
        return 130;
    }

    public int getPlaceHolderHeight() {
        return 130;
    }

    /**
     * Builds a fixed display order instead of relying on HashMap iteration order. "Distribution"
     * is added only for data of type 0 with the percentile table on, and "Information" always
     * comes last, so the list is never empty.
     */
    public List<String> getKeys() {
        List<String> result = new ArrayList<String>();
        if (vizml.containsKey("Pdf")) {
            result.add("Pdf");
        }
        if (vizml.containsKey("Cdf")) {
            result.add("Cdf");
        }
        if (vizml.containsKey("PdfCategory")) {
            result.add("PdfCategory");
        }
        if (vizml.containsKey("PdfProb")) {
            result.add("PdfProb");
        }
        if (vizml.containsKey("Tornado")) {
            result.add("Tornado");
        }
        if (output.getDatas().getType() == 0 && output.isShowPercentilesTable()) {
            result.add("Distribution");
        }
        result.add("Information");
        return result;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public String getVizml(String key) {
        return vizml.get(key);
    }

    /**
     * A missing or blank entry leaves the model as it was, and a model exception is swallowed.
     */
    public void updateGraphModel(NviznModel model, String type) {
        String vizMl = vizml.get(type);
        if (vizMl != null && vizMl.trim().length() > 0) {
            try {
                model.setBase(vizMl, true);
            } catch (NviznModelException e) {
            }
        }
    }

    /**
     * Works in two phases: the model's current specification is serialised and stored under oldKey
     * (skipped when oldKey is null, any failure ignored), then the text under currentKey is
     * adjusted for the mode and loaded. For the four distribution views, StatisticMode and
     * EditMode strip the swingController element and force style0 and style3 visible; any other
     * mode appends a view-specific controller if none is present.
     */
    public void updateGraphModel(NviznModel model, String mode,
            String currentKey, String oldKey) {
        try {
            String vizMl = model.getVisualizationSpecification().toXml();
            if (oldKey != null) {
                vizml.put(oldKey, vizMl);
            }
        } catch (Exception e) {
        }
        // When oldKey equals currentKey this reads the text that was just saved.
        String vizMl = vizml.get(currentKey);
        if (vizMl != null && vizMl.trim().length() > 0) {
            if (currentKey.equalsIgnoreCase("Pdf")) {
                if (mode.equals("StatisticMode") || mode.equals("EditMode")) {
                    // Removes from the first "<swingController" through the next "/>", both
                    // included, so only a self-closing element is cut out whole.
                    int fromIndex = vizMl.indexOf("<swingController");
                    if (fromIndex > -1) {
                        int toIndex = vizMl.indexOf("/>", fromIndex);
                        if (toIndex > -1) {
                            vizMl = vizMl.substring(0, fromIndex)
                                    + vizMl.substring(toIndex + 2);
                        }

                    }
                    // Takes the first visible=" after the style0 id, wherever it lies after that
                    // point.
                    int index = vizMl.indexOf("id=\"style0\"");
                    if (index > -1) {
                        index = vizMl.indexOf("visible=\"", index);
                        if (index > -1) {
                            // Writes "true" after visible=" (9 characters) in place of the old
                            // value, up to its closing quote.
                            vizMl = vizMl.substring(0, index + 9) + "true"
                                    + vizMl.substring(vizMl.indexOf('"', index + 9));
                        }
                    }
                    index = vizMl.indexOf("id=\"style3\"");
                    if (index > -1) {
                        index = vizMl.indexOf("visible=\"", index);
                        if (index > -1) {
                            vizMl = vizMl.substring(0, index + 9) + "true"
                                    + vizMl.substring(vizMl.indexOf('"', index + 9));
                        }
                    }

                } else {
                    // Adding only when absent keeps repeated switches into this mode from stacking
                    // controllers.
                    if (vizMl.indexOf("<swingController") < 0) {
                        // The text must contain a closing visualization tag, or indexOf gives -1
                        // and substring throws; anything after that tag is replaced by a newline
                        // and the tag.
                        int index = vizMl.indexOf("</visualization>");
                        vizMl = vizMl.substring(0, index)
                                + "<swingController function=\"com.obvezo.simulation.ui.controller.PDFScaleTargetSwingController\"  target=\"visualization1\"/>"
                                + "\n" + "</visualization>";
                    }
                }
                try {
                    model.setBase(vizMl, true);
                } catch (NviznModelException e) {
                }
            }
            // Same steps as the Pdf branch, apart from the controller class appended; the key
            // tests ignore case and the keys differ, so only one branch runs.
            if (currentKey.equalsIgnoreCase("Cdf")) {
                if (mode.equals("StatisticMode") || mode.equals("EditMode")) {
                    int fromIndex = vizMl.indexOf("<swingController");
                    if (fromIndex > -1) {
                        int toIndex = vizMl.indexOf("/>", fromIndex);
                        if (toIndex > -1) {
                            vizMl = vizMl.substring(0, fromIndex)
                                    + vizMl.substring(toIndex + 2);
                        }

                    }
                    int index = vizMl.indexOf("id=\"style0\"");
                    if (index > -1) {
                        index = vizMl.indexOf("visible=\"", index);
                        if (index > -1) {
                            vizMl = vizMl.substring(0, index + 9) + "true"
                                    + vizMl.substring(vizMl.indexOf('"', index + 9));
                        }
                    }
                    index = vizMl.indexOf("id=\"style3\"");
                    if (index > -1) {
                        index = vizMl.indexOf("visible=\"", index);
                        if (index > -1) {
                            vizMl = vizMl.substring(0, index + 9) + "true"
                                    + vizMl.substring(vizMl.indexOf('"', index + 9));
                        }
                    }

                } else {
                    if (vizMl.indexOf("<swingController") < 0) {
                        int index = vizMl.indexOf("</visualization>");
                        vizMl = vizMl.substring(0, index)
                                + "<swingController function=\"com.obvezo.simulation.ui.controller.CDFScaleTargetSwingController\"  target=\"visualization1\"/>"
                                + "\n" + "</visualization>";
                    }
                }
                try {
                    model.setBase(vizMl, true);
                } catch (NviznModelException e) {
                }
            }

            // Same steps again, with the categorical controller.
            if (currentKey.equalsIgnoreCase("PdfProb")) {
                if (mode.equals("StatisticMode") || mode.equals("EditMode")) {
                    int fromIndex = vizMl.indexOf("<swingController");
                    if (fromIndex > -1) {
                        int toIndex = vizMl.indexOf("/>", fromIndex);
                        if (toIndex > -1) {
                            vizMl = vizMl.substring(0, fromIndex)
                                    + vizMl.substring(toIndex + 2);
                        }
                    }
                    int index = vizMl.indexOf("id=\"style0\"");
                    if (index > -1) {
                        index = vizMl.indexOf("visible=\"", index);
                        if (index > -1) {
                            vizMl = vizMl.substring(0, index + 9) + "true"
                                    + vizMl.substring(vizMl.indexOf('"', index + 9));
                        }
                    }
                    index = vizMl.indexOf("id=\"style3\"");
                    if (index > -1) {
                        index = vizMl.indexOf("visible=\"", index);
                        if (index > -1) {
                            vizMl = vizMl.substring(0, index + 9) + "true"
                                    + vizMl.substring(vizMl.indexOf('"', index + 9));
                        }
                    }

                } else {
                    if (vizMl.indexOf("<swingController") < 0) {
                        int index = vizMl.indexOf("</visualization>");
                        vizMl = vizMl.substring(0, index)
                                + "<swingController function=\"com.obvezo.simulation.ui.controller.CategoricalTargetSwingController\"  target=\"visualization1\"/>"
                                + "\n" + "</visualization>";
                    }
                }
                try {
                    model.setBase(vizMl, true);
                } catch (NviznModelException e) {
                }
            }
            // Same steps again, with the categorical value controller.
            if (currentKey.equalsIgnoreCase("PdfCategory")) {
                if (mode.equals("StatisticMode") || mode.equals("EditMode")) {
                    int fromIndex = vizMl.indexOf("<swingController");
                    if (fromIndex > -1) {
                        int toIndex = vizMl.indexOf("/>", fromIndex);
                        if (toIndex > -1) {
                            vizMl = vizMl.substring(0, fromIndex)
                                    + vizMl.substring(toIndex + 2);
                        }
                    }
                    int index = vizMl.indexOf("id=\"style0\"");
                    if (index > -1) {
                        index = vizMl.indexOf("visible=\"", index);
                        if (index > -1) {
                            vizMl = vizMl.substring(0, index + 9) + "true"
                                    + vizMl.substring(vizMl.indexOf('"', index + 9));
                        }
                    }
                    index = vizMl.indexOf("id=\"style3\"");
                    if (index > -1) {
                        index = vizMl.indexOf("visible=\"", index);
                        if (index > -1) {
                            vizMl = vizMl.substring(0, index + 9) + "true"
                                    + vizMl.substring(vizMl.indexOf('"', index + 9));
                        }
                    }
                } else {
                    if (vizMl.indexOf("<swingController") < 0) {
                        int index = vizMl.indexOf("</visualization>");
                        vizMl = vizMl.substring(0, index)
                                + "<swingController function=\"com.obvezo.simulation.ui.controller.CategoricalTargetValueSwingController\"  target=\"visualization1\"/>"
                                + "\n" + "</visualization>";
                    }
                }
                try {
                    model.setBase(vizMl, true);
                } catch (NviznModelException e) {
                }
            }
            // Tornado text is loaded unchanged in every mode.
            if (currentKey.equalsIgnoreCase("Tornado")) {
                try {
                    model.setBase(vizMl, true);
                } catch (NviznModelException e) {
                }
            }

        }

    }

    /**
     * True only for the five chart keys, compared case-sensitively, unlike the key tests in
     * updateGraphModel.
     */
    public boolean isVizOut(String key) {
        if (key.equals("Pdf") || key.equals("Cdf") || key.equals("PdfCategory")
                || key.equals("PdfProb") || key.equals("Tornado")) {
            return true;
        }
        return false;
    }

    /**
     * Only "Information" is shown as a tree.
     */
    public boolean isTreeOut(String key) {
        if (key.equals("Information")) {
            return true;
        }
        return false;
    }

    /**
     * Only "Distribution" is shown as a table.
     */
    public boolean isTableOut(String key) {
        if (key.equals("Distribution")) {
            return true;
        }
        return false;
    }

    /**
     * Header row: a blank label column, then "1", "2", … one per iteration, matching the width of
     * getTableContent.
     */
    public String[] getTableColumns() {
        ArrayList<String> results = new ArrayList<String>();
        results.add("");
        for (int i = 0; i < output.getDatas().getIterations().size(); i++) {
            results.add((i + 1) + "");
        }
        return results.toArray(new String[0]);
    }

    /**
     * Rows default to 5, 10, … 95. With the percentile table on, quartiles give 25, 50, 75;
     * otherwise a positive interval count, otherwise a non-empty custom list. Each row value is
     * used as an index into the list from getPTiles, so that list needs at least the largest row
     * value plus one entries.
     */
    public String[][] getTableContent() {
        int[] rows = new int[19];
        // i / 5 - 1 maps 5 to slot 0 and 95 to slot 18, filling all 19 slots.
        for (int i = 5; i < 100; i += 5) {
            rows[i / 5 - 1] = i;
        }
        if (output.isShowPercentilesTable())
        {
        	if (output.isUseQuartiles())
        	{
        		rows = new int[]{25, 50, 75};
        	}
        	else if (output.getIntervals() > 0)
        	{
        		int interval = output.getIntervals();
        		rows = new int[interval];
        		for (int i =0; i < interval ; i++)
        		{
          		  // Divides before multiplying, in integers: 3 intervals give 33, 66, 99, 7 give
          		  // 14 up to 98, and more than 100 give 0 for every row.
          		  rows[i] = 100/interval*(i+1);
        		}
        	}
        	else if (output.getCustomPercentiles() != null && output.getCustomPercentiles().size()>0)
            {
        		rows = new int[output.getCustomPercentiles().size()];
        		for (int i = 0; i < output.getCustomPercentiles().size() ; i ++)
        		{
        			// Custom percentiles are truncated, so 12.7 becomes row 12.
        			rows[i] = (int) output.getCustomPercentiles().get(i).doubleValue();
          		  
        		}
        	   
            }
        }
        // Column 0 holds the row label and columns 1 to n one value per iteration.
        String[][] results = new String[rows.length][output.getDatas()
                .getIterations().size() + 1];
        for (int i = 0; i < output.getDatas().getIterations().size(); i++) {
            List<PairValue> sortedHistoData = new ArrayList<PairValue>();
            // Only the first detail of each iteration is used; the helper fills sortedHistoData
            // and returns the total weight passed to getPTiles.
            double totalWeight = SimChartHelper.createHistogramData(
                    sortedHistoData, output
                            .getDatas().getIterations().get(i).getDetails()
                            .get(0));
            List<Double> curPTiles = new ArrayList<Double>();
            SimChartHelper.getPTiles(sortedHistoData, totalWeight, curPTiles);
            for (int j = 0; j < rows.length; j++) {
                // The label is rewritten with the same text for each iteration.
                results[j][0] = rows[j] + "%";
                results[j][i + 1] = curPTiles.get(rows[j]).doubleValue() + "";
            }
        }
        return results;
    }

}
