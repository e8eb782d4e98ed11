/*
 * Produces a cumulative distribution chart definition as one string by loading a template resource
 * and splicing generated text into it. createCharts chooses between the single-iteration and
 * multi-iteration paths. Each path turns histogram data into an embedded data source of cumulative
 * weight fractions, fills the shared ptiles field, and gets the table swatch values from
 * SimChartHelper.addTableData. createOutputForTarget then edits the template by text search and
 * insertion, and finishes by adding reference lines. The fields ptiles, values, categories,
 * overlaidIterations and height are changed during createCharts, so getHeight reflects overlay
 * sizing only after that call.
 */
package com.obvezo.simulation.util;

import com.obvezo.simulation.ui.model.PairValue;
import com.obvezo.simulation.ui.model.SimEvaluationData;
import com.obvezo.simulation.ui.model.SimEvaluationDataSet;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Builds the visualization definition of a cumulative distribution
 * chart, based on a template.
 * 
 */
public class SimulationCumulativeDistributionBuilder
{
    /** The data to be used to construct the visualization. */
    private SimEvaluationDataSet datas;

    /**
     * When true, SimChartHelper.addReferenceLines is asked to draw a line at the first iteration's
     * mean.
     */
    private boolean        showMean;

    private boolean showMedian;

    /**
     * Number of standard deviations passed to the reference line helper together with the first
     * iteration's mean and standard deviation.
     */
    private int sigmas;

    private boolean        descending;

    /**
     * Percentile values passed unchanged to the reference line helper.
     */
    private List<Double>   pcts;

    private List<Double>   customRefLines; 

    /**
     * Percentiles of the first iteration that yields any; these drive the table data and the
     * reference lines.
     */
    private List<Double> ptiles = new ArrayList<Double>();

    /**
     * Swatch values returned by SimChartHelper.addTableData; stays null until a chart path has
     * called it, and createOutputForTarget reads its size.
     */
    private List<String> values = null;

    // iteration labels used for the table rows
    private List<String> categories = new ArrayList<String>();

    /**
     * Set only when more than one iteration is charted; it decides whether the grouping label gets
     * the first category appended.
     */
    private boolean overlaidIterations = false; 
    
    private int width  = 635;
    
    /**
     * Starts at the template's 500 pixels and grows only in overlay mode, to 475 plus 25 per
     * iteration.
     */
    private int height = 500;

    /**
     * Stores the options and lists as given; nothing is computed until createCharts runs.
     */
    public SimulationCumulativeDistributionBuilder(SimEvaluationDataSet datas,
        boolean showMean, boolean showMedian, int sigmas, boolean descending,
        List<Double> pcts, List<Double> customRefLines)
    {
        this.datas = datas;
        this.showMean = showMean;
        this.showMedian = showMedian;
        this.sigmas = sigmas;
        this.descending = descending;
        this.pcts = pcts;
        this.customRefLines = customRefLines;
    }

    /**
     * Returns a map holding at most one entry, under the key "Cdf". The map is empty when there
     * are no iterations or the data set type is not 0.
     */
    public HashMap<String, String> createCharts()
    {
        HashMap<String, String> results = new HashMap<String, String>();

        int iterationNumber = datas.getNumberIterations();
        
        if (iterationNumber > 0 && datas.getType() == 0) {
            // A single iteration gets a plain curve; two or more are overlaid and coloured by the
            // Legend column.
            if (iterationNumber == 1) {
                results.put("Cdf", createSingleScaleTargetNoIterations());
            } else {
                overlaidIterations = true;
                results.put("Cdf", createSingleScaleTargetWithIterations());
            } 
        } 
        
        return results;
    }

    private String createSingleScaleTargetWithIterations()
    {
        // Embedded source id to its source definition.
        Map<String, String> vdp = new HashMap<String, String>();

        StringBuffer source0 = new StringBuffer();
        source0.append("<embeddedSource id=\"source0\">\n");        
        // The Legend column holds the iteration index, so each iteration becomes its own coloured
        // curve.
        source0.append("<names>Legend;Target;Weight</names>\n");
        source0.append("<types>string;double;double</types>\n");
        
        // Iteration labels are reloaded on each call; they later replace the numeric row labels
        // when the data set has a label.
        categories.clear();
        SimChartHelper.getIterationLabels(datas, categories);
        
        List<List<PairValue>> histoData = new ArrayList<List<PairValue>>();
        List<Double> totalWeights = new ArrayList<Double>();
        
        List<Double> curPTiles;
        
        for(int i = 0; i < datas.getIterations().size(); i++) {
            // An iteration without details gives no chart, as in the single iteration case.
            if (datas.getIterations().get(i).getDetails().size() == 0) {
                return "";
            }
            List<PairValue> sortedHistoData = new ArrayList<PairValue>();
            
            // Fills sortedHistoData with (target, weight) pairs and returns their summed weight,
            // which is used below to normalise the cumulative sums.
            double totalWeight = SimChartHelper.createHistogramData(
                    sortedHistoData,
                    datas.getIterations().get(i).getDetails().get(0));
            
            curPTiles = new ArrayList<Double>();
            
            SimChartHelper
                    .getPTiles(sortedHistoData, totalWeight, curPTiles);
            
            // Only the first iteration's percentiles are kept, because ptiles is no longer empty
            // after that iteration.
            if (ptiles.size() == 0) {
                ptiles = curPTiles;
            } 
            
            // the first iteration is left out of the table data
            if (i > 0) {
                histoData.add(sortedHistoData);
                totalWeights.add(totalWeight);
            } 
            
            // Running weight divided by the total gives a fraction that climbs to 1. For example,
            // weights 1, 2 and 1 out of 4 give 0.25, 0.75 and 1.0.
            double cumWeight = 0;
            for (PairValue pair : sortedHistoData) {
                cumWeight += (Double) pair.getSecond();
                source0.append("<row>" + i + ";"
                               + ((Double) pair.getFirst()).doubleValue()
                               + ";" + cumWeight / totalWeight + "</row>\n");
            }
        }     
        
        source0.append("</embeddedSource>\n");
        vdp.put("source0", source0.toString());

        List<PairValue> tableColumnRelabels = new ArrayList<PairValue>();
        // Builds the tableData source into vdp and adds pairs to tableColumnRelabels, using the
        // shared ptiles and the weights of the iterations after the first.
        values = SimChartHelper.addTableData(tableColumnRelabels, vdp, ptiles, totalWeights, histoData);        

        return createOutputForTarget(vdp, tableColumnRelabels, true);
    }
    
    private String createSingleScaleTargetNoIterations()
    {
        // Embedded source id to its source definition.
        Map<String, String> vdp = new HashMap<String, String>();

       
        // Both checks must pass, because addSingleScaleTargetData reads the first detail and its
        // histogram. Otherwise an empty string is returned.
        if (datas.getIterations().get(0).getDetails().size() > 0) {
            if (datas.getIterations().get(0).getDetails().get(0).getHistogramData().size() > 0) {
                addSingleScaleTargetData(datas.getIterations().get(0), vdp);
     
                List<PairValue> tableColumnRelabels = new ArrayList<PairValue>();
                        
                List<List<PairValue>> histoData = new ArrayList<List<PairValue>>();
                List<Double> totalWeights = new ArrayList<Double>();
                // Empty histogram and weight lists are passed, so the table is built from ptiles
                // alone.
                values = SimChartHelper.addTableData(tableColumnRelabels, vdp, ptiles, totalWeights, histoData);
                return createOutputForTarget(vdp, tableColumnRelabels, false);           
            }
        }
        
        return "";
    }
    
    /**
     * Edits each template marker at its first occurrence, except the data placeholders, which are
     * replaced everywhere. A marker that is absent is simply skipped.
     */
    private String createOutputForTarget(Map<String, String> vdp, List<PairValue> tableColumnRelabels, boolean overlay) {

        // Title for viz
        String title = UIHelper.getSwingResourceProvider().getLabel("cdf.title");
        
        // Viz definition file contents; loaded from the template resource.
        String vizmlFileContents = "";
        
        // Read/load the contents of the template resource
        Reader reader = new InputStreamReader(SimulationCumulativeDistributionBuilder.class.getClassLoader()
                .getResourceAsStream("com/obvezo/simulation/util/CumulativeDistribution.viztemplate"));

        // Reads the template in 512-character chunks. An IOException ends the reading, and
        // whatever was appended before it is used.
        int length = 0;
        char[] buffer = new char[512];
        StringBuffer sb = new StringBuffer("");

        try {
            while ((length = reader.read(buffer)) != -1) {
                sb.append(buffer, 0, length);
            }
        } catch (IOException e) {
        } finally {
            try {
                reader.close();
            } catch (IOException e) {
            }
        }

        vizmlFileContents = sb.toString();
        // Only the first TitleText marker is replaced with the localized title.
        int index = vizmlFileContents.indexOf("TitleText");
        if (index > -1) {
            vizmlFileContents = vizmlFileContents.substring(0, index) + title
                    + vizmlFileContents.substring(index + "TitleText".length());
        }  
       
        // determine the number of target evaluations
        boolean hasCategory = false;
        int numIterations = datas.getNumberIterations();

        // descending y axis
        if (descending) {
            // Replaces the six characters that follow the opening quote of the y variable value
            // with "descending".
            index = vizmlFileContents.indexOf("<y variable=");
            if(index > -1) {
                vizmlFileContents = vizmlFileContents.substring(0, index + 13) + 
                "descending" + vizmlFileContents.substring(index + 19);
            }
        }
        
        String groupingLabel = "";
        if (overlay) {
            index = vizmlFileContents.indexOf("<x variable=");
            if(index > -1) {            
                // Inserts a colour mapping on the Legend column just before the first x variable
                // element, so each iteration's curve gets its own colour.
                vizmlFileContents = vizmlFileContents.substring(0, index) + 
    
                "<color cycle=\"styleCycle2\" variable=\"Legend\"/>\n" + 
                vizmlFileContents.substring(index);
            }
    
            // size chart if necessary
            index = vizmlFileContents.indexOf("500px");
            if(index > -1) {
                int numTableRows = numIterations;
                // Replaces the "500" of "500px" with a height that grows by 25 per table row. For
                // example, 3 iterations give 475 + 75 = 550px.
                vizmlFileContents = vizmlFileContents.substring(0, index) + 
                (475 + numTableRows * 25) + vizmlFileContents.substring(index + 3); 
                height = 475 + numTableRows * 25;
            } 
            // add discrete color swatches next to the values in the table
            for(int catIdx = 0; catIdx < values.size(); catIdx++) {
                vizmlFileContents = SimChartHelper.addSwatch(vizmlFileContents, catIdx, values.get(catIdx));
            }
                   
            // label to describe what varying across
            if (datas.getLabel() != null && datas.getLabel().trim().length() > 0) {
                // A non-blank data set label is escaped and used as the table corner text;
                // hasCategory then switches the row labels to the iteration category labels.
                groupingLabel += SimChartHelper.escape(datas.getLabel());
                hasCategory = true;
            } else {
                groupingLabel += UIHelper.getSwingResourceProvider().getLabel("cdf.iteration");
            }
            if (groupingLabel.length() > 0) {
                index = vizmlFileContents.indexOf("</tableLayout>");
                if(index > -1) {
                    String cornerText = "<label><text>" + groupingLabel + "</text></label>\n";
                    vizmlFileContents = vizmlFileContents.substring(0, index) + cornerText + 
                                        vizmlFileContents.substring(index);
                }
            }            
            
            // overlay group - define the column that contains for cdf color mapping
            index = vizmlFileContents.indexOf("<graph");
            if(index > -1) {
                // Declares Legend as a categorical variable from source0, which the colour mapping
                // inserted above depends on.
                vizmlFileContents = vizmlFileContents.substring(0, index) + 
                "<sourceVariable categorical=\"true\" id=\"Legend\" source=\"source0\" sourceName=\"Legend\"/>\n" + 
                vizmlFileContents.substring(index);
            }
        
        }
        
        
       
        // Data
        index = vizmlFileContents.indexOf("<userSource id=\"source0\"/>");
        if(index > -1) {
            // Both placeholders are swapped for the generated embedded sources; vdp must hold the
            // source0 and tableData keys by this point.
            vizmlFileContents = vizmlFileContents.replace("<userSource id=\"source0\"/>", vdp.get("source0"));
        }
        
        // table
        index = vizmlFileContents.indexOf("<userSource id=\"tableData\"/>");
        if(index > -1) {
            vizmlFileContents = vizmlFileContents.replace("<userSource id=\"tableData\"/>", vdp.get("tableData"));
        }
        
        // x axis label
        index = vizmlFileContents.indexOf("sourceName=\"Target\"");
        if(index > -1) {
            // The axis label is inserted as an attribute just before the first
            // sourceName="Target".
            vizmlFileContents = vizmlFileContents.substring(0,  index) +
                         "label=\"" + SimChartHelper.escape(datas.getName()) + "\" " +
                         vizmlFileContents.substring(index);
        } 
        // y axis label
        index = vizmlFileContents.indexOf("sourceName=\"Weight\"");
        if(index > -1) {
            vizmlFileContents = vizmlFileContents.substring(0,  index) +
            "label=\"" + UIHelper.getSwingResourceProvider().getLabel("cdf.ylabel") + "\" " +
                         vizmlFileContents.substring(index);
        }

        //relable Table column names (row label)
        index = vizmlFileContents.indexOf("sourceName=\"column\"");
        if (index > -1) {
            
            // The relabel entries come in (column index, percentile value) pairs. Each pair
            // produces three labels, and a trailing unpaired entry is ignored.
            int numRelabels = tableColumnRelabels.size();
            StringBuffer columnRelabel = new StringBuffer("");
            columnRelabel.append("\n<format>");
            PairValue curPair, nextPair;
            
            // if there exists table column relable
            if (numRelabels > 0) {
                for (int relabelIdx = 0; relabelIdx < numRelabels - 1; relabelIdx+=2) {

                    curPair =  tableColumnRelabels.get(relabelIdx);
                    nextPair = tableColumnRelabels.get(relabelIdx + 1);
                    
                    // less than first ptile value
                    columnRelabel.append("\n<relabel from=\"");              
                    columnRelabel.append(((Integer) curPair.getFirst()).intValue());
                    columnRelabel.append("\" to=\"&lt; ");
                    columnRelabel.append(((Double) curPair.getSecond())
                            .doubleValue());
                    columnRelabel.append("\"/>");

                    // greater than last ptile value
                    columnRelabel.append("\n<relabel from=\"");
                    columnRelabel.append(((Integer) nextPair
                            .getFirst()).intValue());
                    columnRelabel.append("\" to=\"&gt; ");
                    columnRelabel.append(((Double) nextPair.getSecond())
                            .doubleValue());
                    columnRelabel.append("\"/>");

                    // relabel mid point to show percent in range
                    columnRelabel.append("\n<relabel from=\"");
                    // The midpoint column is found by integer division. For example, columns 0 and
                    // 4 give 2, which is labelled with the range "low-high".
                    columnRelabel
                            .append((((Integer) curPair
                                    .getFirst()).intValue() + ((Integer) nextPair
                                    .getFirst()).intValue()) / 2);
                    columnRelabel.append("\" to=\"");
                    columnRelabel.append(((Double) curPair.getSecond())
                            .doubleValue());
                    columnRelabel.append("-");
                    columnRelabel.append(((Double) nextPair.getSecond())
                            .doubleValue());
                    columnRelabel.append("\"/>");

                    
                }
            }
            
            columnRelabel.append("\n</format>\n");
            
            // The format block goes at offset 20, one character past the 19-character
            // sourceName="column" attribute.
            vizmlFileContents = vizmlFileContents.substring(0,  index + 20) + columnRelabel.toString() +
                         vizmlFileContents.substring(index + 20);
        } 
        
        //relable Table row names (column label)
        index = vizmlFileContents.indexOf("sourceName=\"row\"");
        if (index > -1) {
            
            StringBuffer relabel = new StringBuffer("");
            
            // Without a data set label, the zero-based row indexes are shown one-based, so row 0
            // is labelled 1.
            if (!hasCategory) {
                for(int i = 0; i < numIterations; i++) {
                    relabel.append("<relabel from=\"" + i + "\" to=\"" + (i + 1) 
                            + "\"/>\n");
                }
            } else {
                for(int i = 0; i < categories.size(); i++) {
                    relabel.append("<relabel from=\"" + i + "\" to=\"" + categories.get(i)
                            + "\"/>\n");
                }
            }
            
            // The relabels are placed before the first closing format tag that follows the row
            // variable, so that tag must exist for anything to be added.
            int indexformat = vizmlFileContents.indexOf("</format>", index);
            if (indexformat > -1) {
                vizmlFileContents = vizmlFileContents.substring(0,
                        indexformat)
                        + relabel.toString()
                        + vizmlFileContents.substring(indexformat);   
            }
        } 
       
        // table remove color swatch column labels
        index = vizmlFileContents.indexOf("sourceName=\"rowSwatch\"");
        if (index > -1) {
            
            StringBuffer columnRelabel = new StringBuffer("");
            
            // With several swatch values, each one is relabelled to blank spaces so that only the
            // colour shows. With one value or none, only value 0 is blanked.
            if (values.size() > 1) {
                columnRelabel.append("<format>");
                for (int valIdx = 0; valIdx < values.size(); valIdx++) {    
                    columnRelabel.append("\n<relabel from=\"");                 
                    columnRelabel.append(values.get(valIdx));
                    columnRelabel.append("\" to=\"   \"/>");
                }
                columnRelabel.append("\n</format>\n");
            } else {
                columnRelabel.append("<format>\n<relabel from=\"0\" to=\"\"/>\n</format>\n");
            }
            
            // The format is inserted before the first closing sourceVariable tag after the
            // rowSwatch attribute.
            int indexsource = vizmlFileContents.indexOf("</sourceVariable>", index);
            if (indexsource > -1) {
                vizmlFileContents = vizmlFileContents.substring(0,
                        indexsource)
                        + columnRelabel.toString()
                        + vizmlFileContents.substring(indexsource);   
            }
        }
        
        // In overlay mode the grouping label gains " = " and the first category. Otherwise it is
        // cleared, so no grouping text reaches the reference lines.
        if (categories.size() > 0) {
            if (overlaidIterations) {
                groupingLabel += " = " + categories.get(0);
            } else {
                groupingLabel = "";
            }
        } 

        // add reference lines
        return SimChartHelper.addReferenceLines(vizmlFileContents, ptiles,
                showMean, showMedian, datas.getIterations().get(0).getDetails().get(0).getMean(), 
                datas.getIterations().get(0).getDetails().get(0).getStdd(), sigmas, 
                pcts, customRefLines, groupingLabel);
    }

    
    private void addSingleScaleTargetData(SimEvaluationData simEvaluationData, Map<String, String> vdp)
    {
      
        List<PairValue> sortedHistoData = new ArrayList<PairValue>();
        // The percentiles are added to the shared ptiles field, which the table and the reference
        // lines read later.
        double totalWeight = SimChartHelper.createHistogramData(sortedHistoData, simEvaluationData.getDetails().get(0));
        SimChartHelper.getPTiles(sortedHistoData, totalWeight, ptiles);

        StringBuffer sb = new StringBuffer();
        sb.append("<embeddedSource id=\"source0\">\n");
        sb.append("<names>Target;Weight</names>\n");
        sb.append("<types>double;double</types>\n");

        // Create viz definition buffers
        double cumWeight = 0;
        // Each row pairs a target value with the running fraction of the total weight, giving a
        // single curve that climbs to 1.
        for (int i = 0; i < sortedHistoData.size(); i++) {
            cumWeight += (Double) sortedHistoData.get(i).getSecond();
            sb.append("<row>" + sortedHistoData.get(i).getFirst() + ";" + cumWeight/totalWeight
                    + "</row>\n");
        }
        sb.append("</embeddedSource>\n");
        vdp.put("source0", sb.toString());
    }
    
    public int getWidth() {
        return width;
    }
    
    /**
     * Returns 500 unless an overlay chart has been built, in which case it matches the height
     * written into the template.
     */
    public int getHeight() {
        return height;
    }
}
