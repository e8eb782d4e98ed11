/*
 * Builds vizml chart text showing a simulated target's probability density from a
 * SimEvaluationDataSet, and returns it keyed by chart kind. createCharts picks a builder from the
 * data set's type (1 is categorical) and from whether there is one iteration or several. Each
 * builder reads a .viztemplate resource from the classpath, embeds the data as embeddedSource
 * blocks and fills placeholders such as TitleText, XLabel and YLabel by plain string replacement.
 * The scale builders share the ptiles, values, categories and height fields, which are filled
 * along the way and then read by createOutputForTarget and getHeight, so getHeight only reports a
 * real value after createCharts has run. Categorical probability charts can also carry extra data
 * sources and a swing controller for interactivity.
 */
package com.obvezo.simulation.util;

import com.obvezo.simulation.ui.model.PairValue;
import com.obvezo.simulation.ui.model.SimEvaluationData;
import com.obvezo.simulation.ui.model.SimEvaluationDataSet;
import com.obvezo.simulation.ui.model.SimEvaluationDetailData;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Creates a probability density function (PDF) chart for a discrete or continuous target field
 * 
 *
 */
@Copyright("\r\n\r\nLicensed Materials - Property of Northwind\r\n\r\n"
        + "Northwind Analytics Products: Modeler Desktop\r\n\r\n" + "© Copyright Northwind Corp. 1994, 2011\r\n\r\n"
        + "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n"
        + "Schedule Contract with Northwind Corp.\r\n\r\n")
public class SimulationProbabilityDensityBuilder {

    /**
     * The data set being charted. Its iterations, type, name and label drive every builder, and
     * the first detail of its first iteration supplies the mean and standard deviation used for
     * the reference lines.
     */
    private SimEvaluationDataSet     datas;
    /**
     * Together with showProbValue, chooses which categorical charts createCharts produces: the
     * percent-by-category chart (PdfCategory) and the probability histogram panels (PdfProb). Both
     * can be produced in one call.
     */
    private boolean                  showCategoryValue;
    private boolean                  showProbValue;
    /**
     * For categorical targets with several iterations this swaps the X and Legend roles in the
     * value chart. In the probability chart it selects panels per iteration for one category
     * instead of panels per category.
     */
    private boolean                  groupByCategory;
    /**
     * showMean, showMedian, sigmas, pcts and customRefLines are only passed on to
     * addReferenceLines at the end of createOutputForTarget, so they affect continuous-target
     * charts only.
     */
    private boolean                  showMean;
    private boolean                  showMedian;
    private int                      sigmas;
    private List<Double>             pcts;
    private List<Double>             customRefLines;
    /**
     * Percentile values for the scale target, filled through getPTiles. The single-iteration path
     * appends to this list directly, while the iteration path replaces it with the first non-empty
     * per-iteration list. The values are then handed to addTableData and addReferenceLines.
     */
    private List<Double>             ptiles = new ArrayList<Double>();
    /**
     * Labels returned by addTableData. createOutputForTarget always reads this list for the
     * rowSwatch relabel, and reads it for swatches in overlay mode, so a scale builder must assign
     * it before calling that method.
     */
    private List<String>             values = null;
    /**
     * Largest case count over all iterations, computed in the constructor; it is 0 when there are
     * no iterations. It is used to scale weights and is written into the template's base-ratio.
     */
    private int                      maxCases = 0;
    /**
     * Chart container height in pixels. It is set only while building the overlaid scale chart and
     * stays 0 otherwise.
     */
    private int                      height = 0;
    /**
     * Iteration labels from getIterationLabels. Each builder that needs them clears the list first
     * so labels from an earlier chart don't pile up, and they are used for the row, column and
     * panel relabels.
     */
    private List<String>             categories = new ArrayList<String>();
    /**
     * When true, the final grouping label gets " = " plus the first category appended; when false,
     * the label is blanked whenever categories were collected.
     */
    private boolean                  overlaidIterations = false;

    /**
     * Keeps the given lists by reference rather than copying them, and derives maxCases in a
     * single pass over the iterations. datas and its iteration list must be non-null.
     */
    public SimulationProbabilityDensityBuilder(SimEvaluationDataSet datas, boolean showCategoryValue, boolean showProbValue, 
            boolean groupByCategory, boolean showMean, boolean showMedian, int sigmas, List<Double> pcts, 
            List<Double> customRefLines) {
        this.datas = datas;
        this.showCategoryValue = showCategoryValue;
        this.showProbValue = showProbValue;
        this.groupByCategory = groupByCategory;
        this.showMean = showMean;
        this.showMedian = showMedian;
        this.sigmas = sigmas;
        this.pcts = pcts;
        this.customRefLines = customRefLines;
        
        //Get max number of cases
        for (SimEvaluationData data : datas.getIterations()){
            // Keeps the largest count seen. For example, iterations with 800, 1000 and 950 cases
            // give a maxCases of 1000, the base against which the weights of smaller iterations
            // are scaled up.
            if (maxCases < data.getCaseCount()){
                maxCases = data.getCaseCount();
            }
        }
    }

    /** Creates vizml charts for PDF based on the fields and settings passed into the constructor
     *   
     * @return a map with the key being the chart kind ("PdfCategory" or "PdfProb" for categorical targets, "Pdf" for continuous targets)
     * and the value being the vizml needed to create the chart
     */
    public HashMap<String,String> createCharts() {
        HashMap<String, String> results = new HashMap<String,String>();
        String vizml = null;
        
        // With zero iterations no builder runs, and the returned map is empty.
        int iterationNumber = datas.getNumberIterations();

        if (iterationNumber > 0){
            // Type 1 takes the categorical branch; any other type value is treated as a continuous
            // target.
            if (datas.getType() == 1){
                //PDF (categorical value)
                if (iterationNumber == 1){
                    // Each result is stored only when the builder returned non-empty text, so a
                    // builder that finds no data just leaves its key out of the map.
                    if (showCategoryValue){
                        //Categorical with no iteration settings --> Categorical PDF value
                        vizml = createCategoricalTargetWithNoIterations();
                        if (vizml != null && vizml.length() > 0){
                            results.put("PdfCategory", vizml);
                        }
                    }
                    if (showProbValue){
                        // Categorical with no iteration settings--> Categorical PDF probability
                        vizml = createRowPaneledChartOfHistograms(0, -1, false);
                        if (vizml != null && vizml.length() > 0){
                            results.put("PdfProb", vizml);
                        }
                    }
                }
                else{
                    if (showCategoryValue){
                        //Categorical with iteration settings --> Categorical PDF value 
                        vizml = createCategoricalTargetWithIterations();
                        if (vizml != null && vizml.length() > 0){
                            results.put("PdfCategory", vizml);
                        }
                    }
                    if (showProbValue){
                        if (groupByCategory){
                            //Categorical with iteration settings --> Categorical PDF probability by category
                            vizml = createRowPaneledChartOfHistograms(-1, 0, true);
                            if (vizml != null && vizml.length() > 0){
                                results.put("PdfProb", vizml);
                            }
                        }
                        else{
                            //Categorical with iteration settings --> Categorical PDF probability by iteration
                            vizml = createRowPaneledChartOfHistograms(0, -1, true);
                            if (vizml != null && vizml.length() > 0){
                                results.put("PdfProb", vizml);
                            }
                        }
                    }
                }
            }
            else{
                //Continuous numeric targets
                if (iterationNumber == 1){
                    //scale field with no iteration --> Continuous PDF
                    vizml = createSingleScaleTargetNoIterations();
                    if (vizml != null && vizml.length() > 0){
                        results.put("Pdf", vizml);
                    }
                }
                else{
                    //scale field with iterations --> Continuous PDF
                    vizml = createSingleScaleTargetWithIterations();
                    if (vizml != null && vizml.length() > 0){
                        results.put("Pdf", vizml);
                    }
                }
            }
        }
        return results;
    }
    
    /** Creates a overlaid PDF histogram for scale targets with iterations
     * 
     * @return the created PDF vizml
     */
    private String createSingleScaleTargetWithIterations() {
        // Maps data source ids to their embeddedSource xml. createOutputForTarget substitutes the
        // "source0" and "tableData" entries into the template.
        Map<String, String> vdp = new HashMap<String, String>();
        
        StringBuffer source0 = new StringBuffer();
        source0.append("<embeddedSource id=\"source0\">\n");
        // Legend holds the 0-based iteration index, X the histogram value and Weight the weight
        // scaled by adjustmentFactor.
        source0.append("<names>Legend;X;Weight</names>\n");
        source0.append("<types>string;double;double</types>\n");

        //Get iteration labels and add data rows
        this.categories.clear();
        // The list is cleared first so that getIterationLabels refills it from scratch; the labels
        // are later used to relabel table rows.
        SimChartHelper.getIterationLabels(this.datas, this.categories);
        // histoData and totalWeights are parallel, index-aligned lists of per-iteration histograms
        // and their total weights, used to build the table data.
        List<List<PairValue>> histoData = new ArrayList<List<PairValue>>();
        List<Double> totalWeights = new ArrayList<Double>();
        for (int i=0;i< datas.getIterations().size() ;i++){
            // An iteration without details gives no chart, as in the single iteration case.
            if (datas.getIterations().get(i).getDetails().size() == 0){
                return "";
            }
            List<PairValue> sortedHistoData = new ArrayList<PairValue>();
            // Only the first detail of each iteration is charted; the returned total weight is
            // used for the percentiles and the table.
            double totalWeight = SimChartHelper.createHistogramData(sortedHistoData, datas.getIterations().get(i).getDetails().get(0));
            
            List<Double> curPTiles = new ArrayList<Double>();
            SimChartHelper.getPTiles(sortedHistoData, totalWeight, curPTiles);
            
            // A percentile list is adopted only while ptiles is still empty, so the first
            // iteration that yields a non-empty list fixes the percentiles used for every
            // reference line.
            if (ptiles.size() == 0){
                ptiles = curPTiles;
            }
            
            // Iteration 0 still adds chart rows and may seed ptiles, but only iterations from
            // index 1 onward feed the table data. With a single iteration, histoData stays empty
            // and the method returns "".
            if (i > 0){
                histoData.add(sortedHistoData);
                totalWeights.add(totalWeight);
            }
            
            // Scales weights so that iterations with fewer cases are comparable with the largest.
            // With maxCases 1000 and an iteration of 500 cases the factor is 2.0, so a weight of
            // 0.15 is written as 0.3.
            double adjustmentFactor = ((double)this.maxCases)/(double)(this.datas.getIterations().get(i).getCaseCount());
            for (PairValue pair: sortedHistoData){
                // Both pair members are cast to Double, so createHistogramData must fill the list
                // with Double values, otherwise a ClassCastException is thrown.
                source0.append("<row>" + i + ";" + ((Double) pair.getFirst()).doubleValue() + ";" + (((Double) pair.getSecond()).doubleValue()*adjustmentFactor) + "</row>\n");
            }
         }
        
        // Reaching this point with no table histograms means only iteration 0 was present.
        if (histoData.size() == 0){
            return "";
        }
        
        source0.append("</embeddedSource>\n");
        vdp.put("source0", source0.toString());
        
        List<PairValue> tableColumnRelabels = new ArrayList<PairValue>();
        // addTableData fills tableColumnRelabels, which createOutputForTarget reads in pairs, and
        // receives vdp for the table data. Its returned list is stored in values before
        // createOutputForTarget reads that field.
        this.values = SimChartHelper.addTableData(tableColumnRelabels, vdp, this.ptiles, totalWeights, histoData);

        // overlay true adds the Legend colour, swatches, table height and corner label to the
        // chart.
        return createOutputForTarget(vdp, tableColumnRelabels, true);
    }
    
    /** Creates a PDF histogram for scale targets without iterations
     * 
     * @return the created PDF vizml
     */
    private String createSingleScaleTargetNoIterations() {

        // An iteration without details, or without histogram and outliers, gives no chart.
        if (datas.getIterations().get(0).getDetails().size() == 0
                || datas.getIterations().get(0).getDetails().get(0).getHistogramData().size() == 0 
                && datas.getIterations().get(0).getDetails().get(0).getOutlier().size() == 0){
            // && binds tighter than ||, so this returns "" when there are no details at all, or
            // when the first detail has neither histogram data nor outliers.
            return "";
        }
    
        Map<String, String> vdp = new HashMap<String, String>();

        // Outliers alone pass the guard above but fail this check, so a detail without histogram
        // data still yields "".
        if (datas.getIterations().get(0).getDetails().size() > 0
                && datas.getIterations().get(0).getDetails().get(0).getHistogramData().size() > 0) {

            // Fills source0 in vdp and appends this iteration's percentiles to the ptiles field.
            addSingleScaleTargetData(datas.getIterations().get(0), vdp);
            List<PairValue> tableColumnRelabels = new ArrayList<PairValue>();
            List<List<PairValue>> histoData = new ArrayList<List<PairValue>>();
            List<Double> totalWeights = new ArrayList<Double>();
            // The per-iteration lists are passed empty, since a single iteration has no table of
            // other iterations.
            this.values = SimChartHelper.addTableData(tableColumnRelabels, vdp, this.ptiles, totalWeights, histoData);

            return createOutputForTarget(vdp, tableColumnRelabels, false);
        }
        else {
            return "";
        }
    }
        
    /** Creates a PDF histogram for categorical targets with iterations and category by category or category by iteration
     * 
     * @return the created PDF vizml
     */
    private String createCategoricalTargetWithIterations() {
        String title = UIHelper.getSwingResourceProvider().getLabel("pdfcategory.title");
        String vizmlFileContents = "";

        // The template is looked up through another class's loader, so the path is resolved from
        // the classpath root. An InputStreamReader built without a charset decodes with the
        // platform default.
        Reader reader = new InputStreamReader(SimulationCumulativeDistributionBuilder.class.getClassLoader().getResourceAsStream(
                "com/obvezo/simulation/util/ProbabilityCategoryValueWithIteration.viztemplate"));
        int length = 0;
        // The template is read in 512-character chunks until read returns -1. An IOException ends
        // reading silently and keeps whatever was already read, and the finally block closes the
        // reader either way.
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
            } catch (IOException e2) {

            }
        }

        vizmlFileContents = sb.toString();

        StringBuffer chartData = new StringBuffer("");

        //Add in data
        chartData.append("<embeddedSource id=\"source0\">\n");
        chartData.append("<names>Legend;X;Y</names>\n");
        chartData.append("<types>string;string;string</types>\n");

        for (int i = 0; i < datas.getNumberIterations(); i++) {

            // Each iteration's own case count is the denominator, so every iteration's percentages
            // sum over its own cases.
            double sumCaseCount = datas.getIterations().get(i).getCaseCount();

            for (SimEvaluationDetailData detail : datas.getIterations().get(i).getDetails()) {
                // Percent of cases per category. For example, 30 cases out of 120 gives 25.0, and
                // the double denominator prevents integer division.
                double currPct = detail.getCaseCount() / sumCaseCount * 100d;
                // X carries the 1-based iteration number, which the relabel block below turns into
                // a label.
                chartData.append("<row>" + SimChartHelper.escape(detail.getCategoryValue()) + ";" + (i+1) + ";" + currPct + "</row>\n");
            }
        }

        chartData.append("</embeddedSource>\n");
        // Data goes in only by replacing the userSource placeholder; a template without that exact
        // text gets no data.
        vizmlFileContents = vizmlFileContents.replace("<userSource id=\"source0\"/>", chartData.toString());
        
        //Add in title and labels
        vizmlFileContents = vizmlFileContents.replace("XLabel", SimChartHelper.escape(datas.getName()));
        vizmlFileContents = vizmlFileContents.replace("YLabel", UIHelper.getSwingResourceProvider().getLabel("pdfcategory.percent"));
        vizmlFileContents = vizmlFileContents.replace("TitleText", title);
        vizmlFileContents = vizmlFileContents.replace("DescriptionText", title);
        
        boolean hasCategory = false;
        // A non-blank label means the iterations are grouped by category, and the iteration labels
        // then name the X values. Otherwise the legend uses the generic iteration label and X
        // keeps its numbers.
        String groupingLabel = datas.getLabel();
        if (groupingLabel != null && groupingLabel.trim().length() > 0){
            hasCategory = true;
        }
        else{
            groupingLabel = UIHelper.getSwingResourceProvider().getLabel("pdfcategory.iteration");
        }
        vizmlFileContents = vizmlFileContents.replace("LegendLabel", SimChartHelper.escape(groupingLabel));
        
        //Get iteration labels
        this.categories.clear();
        SimChartHelper.getIterationLabels(this.datas, this.categories);
        
        // The format block is placed only when the template names an X source variable; otherwise
        // no relabel happens.
        int index = vizmlFileContents.indexOf("sourceName=\"X\"");
        //Relabel the x-axis to have the category value
        if (index > -1){
            StringBuffer relabel = new StringBuffer("");
            relabel.append("\n<format>");
            
            if (!hasCategory){
                //Category by iteration, use the iteration number to label the column
                for (int i = 0; i < datas.getNumberIterations(); i++) {
                    relabel.append("<relabel from=\"" + (i+1) + "\" to=\"" + (i+1) + "\"/>\n");
                }
            }
            else{
                //Category by category, use the category value as the label for hte column
                for (int i = 0; i < categories.size(); i++) {
                    // X value i+1 maps to categories.get(i), so "2" is shown as the second
                    // iteration label.
                    relabel.append("<relabel from=\"" + (i+1) + "\" to=\"" + categories.get(i) + "\"/>\n");
                }
            }
            relabel.append("\n</format>\n");

            // The string sourceName="X" is 14 characters long, so index + 15 inserts the format
            // block after the match and one more character.
            vizmlFileContents = vizmlFileContents.substring(0, index + 15) + relabel.toString()
                    + vizmlFileContents.substring(index + 15);
        }
              
        // The two replaces swap roles: what was aesthetic X becomes Legend and what iterated over
        // Legend now iterates over X. The first replacement cannot produce text that the second
        // one matches.
        if (groupByCategory){
            vizmlFileContents = vizmlFileContents.replace("aesthetic=\"X\"", "aesthetic=\"Legend\"");
            vizmlFileContents = vizmlFileContents.replace("iteration=\"Legend\"", "iteration=\"X\"");
       }
        
        return vizmlFileContents;
    }
    
    /** Creates a row paneled chart of PDF histograms for categorical targets, either the categories of one iteration
     * or one category across all iterations, optionally with interactivity
     * 
     * @param iterIndex the index of the iteration whose categories are displayed.  If passing in -1 the category
     *  at histoIndex is displayed for every iteration
     *  @param histoIndex the index of the category to display for every iteration when iterIndex is -1
     *  @param needInteractive - flag that needs to be set to true to add the data sources and controller for interactivity
     * 
     * @return the created PDF vizml
     */
    private String createRowPaneledChartOfHistograms(int iterIndex, int histoIndex, boolean needInteractive) {
        
        // A negative iterIndex means panels per iteration, so the by-iteration title replaces the
        // default.
        String title = UIHelper.getSwingResourceProvider().getLabel("pdfcategory.probbycategory.title");
        if (iterIndex < 0){
            title = UIHelper.getSwingResourceProvider().getLabel("pdfcategory.probbyiteration.title");
        }
        
        String vizmlFileContents = "";

        Reader reader = new InputStreamReader(SimulationCumulativeDistributionBuilder.class.getClassLoader().getResourceAsStream(
                "com/obvezo/simulation/util/ProbabilityCategoryProb.viztemplate"));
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
            } catch (IOException e2) {

            }
        }

        vizmlFileContents = sb.toString();

        StringBuffer chartData = new StringBuffer("");

        //Add in data
        chartData.append("<embeddedSource id=\"source0\">\n");
        // The pair's second value is written before its first so the row order matches
        // Panel;Weight;X.
        chartData.append("<names>Panel;Weight;X</names>\n");
        chartData.append("<types>string;string;string</types>\n");
         
        List<PairValue> sortedHistoData;
        
        // Stays true unless at least one histogram has a point; an all-empty result makes the
        // method return "".
        boolean noData = true;
        if (iterIndex < 0) {
            // Panel is the 0-based iteration index, and histoIndex must be a valid detail index in
            // every iteration.
            for (int i = 0; i < datas.getNumberIterations(); i++) {
                sortedHistoData = new ArrayList<PairValue>();
                double totalWeight = SimChartHelper.createHistogramData(sortedHistoData, datas.getIterations().get(i).getDetails().get(histoIndex));

                List<Double> curPTiles = new ArrayList<Double>();
                SimChartHelper.getPTiles(sortedHistoData, totalWeight, curPTiles);
                
                for (PairValue value : sortedHistoData) {
                    chartData.append("<row>" + i + ";" + value.getSecond() + ";" + value.getFirst() + "</row>\n");
                }
                
                if (sortedHistoData.size() > 0){
                    noData = false;
                }
            }
        }
        else {
            // Here Panel is the escaped category value of iteration iterIndex.
            for (int i = 0; i < datas.getIterations().get(iterIndex).getDetails().size(); i++) {
                sortedHistoData = new ArrayList<PairValue>();
                double totalWeight = SimChartHelper.createHistogramData(sortedHistoData, datas.getIterations().get(iterIndex).getDetails().get(i));

                List<Double> curPTiles = new ArrayList<Double>();
                SimChartHelper.getPTiles(sortedHistoData, totalWeight, curPTiles);
                
                for (PairValue value : sortedHistoData) {
                    chartData.append("<row>" + SimChartHelper.escape(datas.getIterations().get(iterIndex).getDetails().get(i).getCategoryValue())
                            + ";" + value.getSecond() + ";" + value.getFirst() + "</row>\n");
                }
                
                if (sortedHistoData.size() > 0){
                    noData = false;
                }
            }
        }

        // Returning "" makes createCharts leave out PdfProb.
        if (noData){
            return "";
        }

        chartData.append("</embeddedSource>\n");

        if (needInteractive) {
            if (iterIndex < 0) {
                // The "category" source lists the categories of iteration 0, which are taken as
                // the category set for all iterations. Detail index i must therefore exist in
                // every iteration.
                chartData.append("<embeddedSource id=\"category\">\n");
                chartData.append("<names>X</names>\n");
                chartData.append("<types>string</types>\n");

                for (int i = 0; i < datas.getIterations().get(0).getDetails().size(); i++) {
                    chartData.append("<row>" + SimChartHelper.escape(datas.getIterations().get(0).getDetails().get(i).getCategoryValue()) + "</row>\n");
                }

                chartData.append("</embeddedSource>\n");
                

                // The "selected" source holds the category shown first, which is the one at
                // histoIndex.
                chartData.append("<embeddedSource id=\"selected\">\n");
                chartData.append("<names>X</names>\n");
                chartData.append("<types>string</types>\n");
                chartData.append("<row>" + SimChartHelper.escape(datas.getIterations().get(0).getDetails().get(histoIndex).getCategoryValue())
                        + "</row>\n");
                chartData.append("</embeddedSource>\n");

                // Adds one source per category, with the escaped category value as its id and rows
                // for every iteration in source0's Panel;Weight;X layout, so each selectable
                // category has its own full data set.
                for (int i = 0; i < datas.getIterations().get(0).getDetails().size(); i++) {
                    chartData.append("<embeddedSource id=\"" + SimChartHelper.escape(datas.getIterations().get(0).getDetails().get(i).getCategoryValue())
                            + "\">\n");
                    chartData.append("<names>Panel;Weight;X</names>\n");
                    chartData.append("<types>string;string;string</types>\n");


                    for (int j = 0; j < datas.getNumberIterations(); j++) {
                        sortedHistoData = new ArrayList<PairValue>();
                        double totalWeight = SimChartHelper.createHistogramData(sortedHistoData, datas.getIterations().get(j).getDetails().get(i));

                        List<Double> curPTiles = new ArrayList<Double>();
                        SimChartHelper.getPTiles(sortedHistoData, totalWeight, curPTiles);
                        
                        for (PairValue value : sortedHistoData) {
                            chartData.append("<row>" + j + ";" + value.getSecond() + ";" + value.getFirst() + "</row>\n");
                        }
                    }

                    chartData.append("</embeddedSource>\n");
                }
            }
            else {
                // The iteration sources use ids 1 to N, matching the rows of the "iteration" list.
                chartData.append("<embeddedSource id=\"iteration\">\n");
                chartData.append("<names>X</names>\n");
                chartData.append("<types>string</types>\n");

                for (int i = 0; i < datas.getNumberIterations(); i++) {
                    chartData.append("<row>" + (i+1) + "</row>\n");
                }

                chartData.append("</embeddedSource>\n");

                chartData.append("<embeddedSource id=\"selected\">\n");
                chartData.append("<names>X</names>\n");
                chartData.append("<types>string</types>\n");
                // The iteration sources use 1-based ids, so the 0-based iterIndex is shifted.
                chartData.append("<row>" + (iterIndex + 1) + "</row>\n");
                chartData.append("</embeddedSource>\n");

                for (int i = 0; i < datas.getNumberIterations(); i++) {
                    chartData.append("<embeddedSource id=\"" + (i+1) + "\">\n");
                    chartData.append("<names>Panel;Weight;X</names>\n");
                    chartData.append("<types>string;string;string</types>\n");

                    // The loop runs to iteration iterIndex's detail count while reading iteration
                    // i, so every iteration needs at least that many details. Categories are also
                    // named after iterIndex's details.
                    for (int j = 0; j < datas.getIterations().get(iterIndex).getDetails().size(); j++) {
                        sortedHistoData = new ArrayList<PairValue>();
                        double totalWeight = SimChartHelper.createHistogramData(sortedHistoData, datas.getIterations().get(i).getDetails().get(j));

                        List<Double> curPTiles = new ArrayList<Double>();
                        SimChartHelper.getPTiles(sortedHistoData, totalWeight, curPTiles);
                        
                        for (PairValue value : sortedHistoData) {
                            chartData.append("<row>" + SimChartHelper.escape(datas.getIterations().get(iterIndex).getDetails().get(j).getCategoryValue())
                                    + ";" + value.getSecond() + ";" + value.getFirst() + "</row>\n");
                        }
                    }

                    chartData.append("</embeddedSource>\n");
                }
            }
        }

        // Every embedded source, interactive ones included, replaces the single source0
        // placeholder.
        vizmlFileContents = vizmlFileContents.replace("<userSource id=\"source0\"/>", chartData.toString());
        vizmlFileContents = vizmlFileContents.replace("XLabel", UIHelper.getSwingResourceProvider().getLabel("pdfcategory.xlabel"));
        vizmlFileContents = vizmlFileContents.replace("YLabel", UIHelper.getSwingResourceProvider().getLabel("pdfcategory.percent"));
        vizmlFileContents = vizmlFileContents.replace("TitleText", title);
        vizmlFileContents = vizmlFileContents.replace("DescriptionText", title);
        
        // Only panels per iteration are relabelled here; panels per category already carry their
        // category value.
        if (iterIndex < 0){
            this.categories.clear();
            SimChartHelper.getIterationLabels(this.datas, this.categories);
            
            //Relabel panel for category by category case
            int index = vizmlFileContents.indexOf("sourceName=\"Panel\"");
            if (index > -1) {
                StringBuffer relabel = new StringBuffer("");
                relabel.append("\n<format>");
                
                if (this.datas.getLabel() != null && this.datas.getLabel().trim().length() != 0) {
                    for (int i = 0; i < categories.size(); i++) {
                        // Panel values here are 0-based, so "0" maps to the first label. This
                        // differs from the 1-based X values in
                        // createCategoricalTargetWithIterations.
                        relabel.append("<relabel from=\"" + i + "\" to=\"" + categories.get(i) + "\"/>\n");
                    }

                }
                else {
                    for (int i = 0; i < datas.getNumberIterations(); i++) {
                        relabel.append("<relabel from=\"" + i + "\" to=\"" + (i+1) + "\"/>\n");
                    }
                }
                
                relabel.append("\n</format>\n");

                // The string sourceName="Panel" is 18 characters long, so index + 19 follows the
                // same insertion rule as the X relabel.
                vizmlFileContents = vizmlFileContents.substring(0, index + 19) + relabel.toString()
                        + vizmlFileContents.substring(index + 19);
            }
        }
        
        if (needInteractive) {
            int index = vizmlFileContents.indexOf("</visualization>");

            if (index > -1) {
                // Everything from the first </visualization> onward is replaced by the controller
                // element and a new closing tag, so any text after that tag is dropped.
                vizmlFileContents = vizmlFileContents.substring(0, index)
                        + "<swingController function=\"com.obvezo.simulation.ui.controller.CategoricalTargetSwingController\" target=\"visualization1\"/>\n"
                        + "</visualization>";
            }
        }
        
        return vizmlFileContents;
    }
    
    /** Creates a PDF histogram for categorical targets without iterations
     * 
     * @return the created PDF vizml
     */
    private String createCategoricalTargetWithNoIterations() {
        
        // Guards against an empty iteration list, since the first iteration is read directly
        // below.
        if (datas.getIterations().size() == 0){
            return "";
        }
        
        String title = UIHelper.getSwingResourceProvider().getLabel("pdfcategory.title");
        String vizmlFileContents = "";

        Reader reader = new InputStreamReader(SimulationCumulativeDistributionBuilder.class.getClassLoader().getResourceAsStream(
                "com/obvezo/simulation/util/ProbabilityCategoryValueNoIteration.viztemplate"));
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
            } catch (IOException e2) {

            }
        }

        vizmlFileContents = sb.toString();

        StringBuffer chartData = new StringBuffer("");

        //Add in data
        chartData.append("<embeddedSource id=\"source0\">\n");
        chartData.append("<names>X;Y</names>\n");
        chartData.append("<types>string;string</types>\n");

        // The only iteration's case count is the base for every category percentage.
        double sumCaseCount = datas.getIterations().get(0).getCaseCount();

        for (SimEvaluationDetailData detail : datas.getIterations().get(0).getDetails()) {
            double currPct = detail.getCaseCount() / sumCaseCount * 100d;
            // For example, a category with 45 of 180 cases is written as 25.0.
            chartData.append("<row>" + SimChartHelper.escape(detail.getCategoryValue()) + ";" + currPct + "</row>\n");
        }

        chartData.append("</embeddedSource>\n");
        vizmlFileContents = vizmlFileContents.replace("<userSource id=\"source0\"/>", chartData.toString());

        //Add in title and labels
        vizmlFileContents = vizmlFileContents.replace("XLabel", SimChartHelper.escape(datas.getName()));
        vizmlFileContents = vizmlFileContents.replace("YLabel", UIHelper.getSwingResourceProvider().getLabel("pdfcategory.percent"));
        vizmlFileContents = vizmlFileContents.replace("TitleText", title);
        vizmlFileContents = vizmlFileContents.replace("DescriptionText", title);
        
        return vizmlFileContents;
    }

    /** Adds the x and y data for a scale target to the passed in Map
     * 
     * @param simEvaluationData the simEvaluationData for the iteration to add
     * @param vdp the map of datasource id (e.g. "source0") and the xml for that data source
     */
    private void addSingleScaleTargetData(SimEvaluationData simEvaluationData, Map<String, String> vdp) {
        List<PairValue> sortedHistoData = new ArrayList<PairValue>();

        double totalWeight = SimChartHelper.createHistogramData(sortedHistoData, simEvaluationData.getDetails().get(0));
        // Appends to the ptiles field rather than a local list, so the percentiles are kept for
        // addTableData and the reference lines.
        SimChartHelper.getPTiles(sortedHistoData, totalWeight, ptiles);
        
        StringBuffer sb = new StringBuffer();

        //Add in data
        sb.append("<embeddedSource id=\"source0\">\n");
        // Unlike the overlaid source there is no Legend column, and the weights are written
        // without scaling.
        sb.append("<names>X;Weight</names>\n");
        sb.append("<types>double;double</types>\n");
        
        for (int i = 0; i < sortedHistoData.size(); i++) {
            sb.append("<row>" + sortedHistoData.get(i).getFirst() + ";" + sortedHistoData.get(i).getSecond() + "</row>\n");
        }

        sb.append("</embeddedSource>\n");
        vdp.put("source0", sb.toString());
    }
        
    /** Creates the PDF vizml by adding source data and the table data showing % area at each scale percentage
     * 
     * @param vdp the map object storing the data source id and source data
     * @param tableColumnRelabels the column relabels
     * @param overlay flag to indicate if this is an overlaid chart
     * @return the vizml that now contains PDF data
     */
    private String createOutputForTarget(Map<String, String> vdp, List<PairValue> tableColumnRelabels, boolean overlay) {
        
        String title = UIHelper.getSwingResourceProvider().getLabel("pdfscale.title");

        String vizmlFileContents = "";
        Reader reader = new InputStreamReader(SimulationCumulativeDistributionBuilder.class.getClassLoader().getResourceAsStream(
                "com/obvezo/simulation/util/ProbabilityScaleValue.viztemplate"));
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
            } catch (IOException e2) {

            }
        }

        vizmlFileContents = sb.toString();
        // The Y2 axis label is filled before the other substitutions and is used in both the
        // single and the overlaid layout.
        vizmlFileContents = vizmlFileContents.replace("Y2Label", UIHelper.getSwingResourceProvider().getLabel("pdfscale.probability"));

        // The first "1" after "base-ratio" is replaced by maxCases. For example, maxCases 1000
        // turns that single character into "1000", and only one character is ever replaced.
        int index = vizmlFileContents.indexOf("base-ratio");
        if (index > -1){
            index = vizmlFileContents.indexOf("1", index);
            if (index > -1){
                vizmlFileContents = vizmlFileContents.substring(0, index) + this.maxCases + vizmlFileContents.substring(index + 1);
            }
        }
        
        //Add in title and labels
        vizmlFileContents = vizmlFileContents.replace("TitleText", title);
        vizmlFileContents = vizmlFileContents.replace("DescriptionText", title);
        
        String groupingLabel = "";
        int numIterations = datas.getNumberIterations();

        boolean hasCategory = false;
        int numTableRows = 0;
        
        if (overlay){
            // The colour element keyed on Legend is inserted before the first x element, so each
            // iteration gets its own colour from styleCycle2.
            index = vizmlFileContents.indexOf("<x variable=");
            if (index > -1){
                vizmlFileContents = vizmlFileContents.substring(0, index) + "<color cycle=\"styleCycle2\" variable=\"Legend\"/>\n" + vizmlFileContents.substring(index);      
            }
                        
            //set height of chart container according to proper table layout
            index = vizmlFileContents.indexOf("500px");
            // substring(index + 3) keeps "px" and swaps only the digits. With 4 iterations the
            // height becomes 475 + 4 * 25 = 575, giving "575px" and 25 pixels per table row.
            if (index > -1){
                numTableRows = numIterations;

                vizmlFileContents = vizmlFileContents.substring(0, index)
                        + (475 + (numTableRows * 25)) + vizmlFileContents.substring(index + 3);
                this.height = 475 + (numTableRows * 25);
            }
            
            //Add swatches for iterations
            for (int catIdx = 0; catIdx < this.values.size(); catIdx++) {
                vizmlFileContents = SimChartHelper.addSwatch(vizmlFileContents, catIdx, this.values.get(catIdx));
            }
            
            //Add lable for table if it is by iteration or by category
            if (datas.getLabel() != null && datas.getLabel().trim().length() > 0){
                groupingLabel += SimChartHelper.escape(datas.getLabel());
                hasCategory = true;
            }
            else{
                groupingLabel += UIHelper.getSwingResourceProvider().getLabel("pdfscale.iteration");
            }
            
            if (groupingLabel.length() > 0){
                // The grouping label becomes the table's corner cell, inserted just before the
                // table layout closes.
                index = vizmlFileContents.indexOf("</tableLayout>");
                if (index > -1) {
                    String cornerText = "<label><text>" + groupingLabel + "</text></label>\n";
                    vizmlFileContents = vizmlFileContents.substring(0, index) + cornerText + vizmlFileContents.substring(index);
                }
            }
            
            // The Legend variable is declared before the first graph element so the colour element
            // above can refer to it.
            index = vizmlFileContents.indexOf("<graph");
            if (index > -1){
                //Add in legend variable
                vizmlFileContents = vizmlFileContents.substring(0, index) 
                    + "<sourceVariable categorical=\"true\" id=\"Legend\" source=\"source0\" sourceName=\"Legend\"/>\n"
                    + vizmlFileContents.substring(index);
            }            
        }
        
        // Replaces the placeholder with the data built by the calling builder.
        index = vizmlFileContents.indexOf("<userSource id=\"source0\"/>");
        if (index > -1) {
            vizmlFileContents = vizmlFileContents.replace("<userSource id=\"source0\"/>", vdp.get("source0"));
        }

        index = vizmlFileContents.indexOf("<userSource id=\"tableData\"/>");
        if (index > -1) {
            vizmlFileContents = vizmlFileContents.replace("<userSource id=\"tableData\"/>", vdp.get("tableData"));
        }

        //Add in labels
        index = vizmlFileContents.indexOf("sourceName=\"X\"");
        // A label attribute is inserted just before the matched sourceName, naming the X axis
        // after the data set.
        if (index > -1) {
            vizmlFileContents = vizmlFileContents.substring(0, index) + "label=\"" + SimChartHelper.escape(datas.getName()) + "\" "
                    + vizmlFileContents.substring(index);
        }

        index = vizmlFileContents.indexOf("sourceName=\"Weight\"");
        if (index > -1) {
            vizmlFileContents = vizmlFileContents.substring(0, index) + "label=\"" + UIHelper.getSwingResourceProvider().getLabel("pdfscale.frequency") + "\" "
                    + vizmlFileContents.substring(index);
        }

        index = vizmlFileContents.indexOf("sourceName=\"column\"");
        if (index > -1) {
            // For each pair a lower bound, an upper bound and the range between them are
            // relabelled.
            int numRelabels = tableColumnRelabels.size();
            StringBuffer columnRelabel = new StringBuffer("");
            columnRelabel.append("\n<format>");
            if (numRelabels > 0) {
                // Relabels are read in pairs: (2, 10.0) and (6, 90.0) give column 2 "< 10.0",
                // column 6 "> 90.0" and column 4 "10.0-90.0". A trailing unpaired entry is ignored
                // by the bound numRelabels - 1.
                for (int relabelIdx = 0; relabelIdx < numRelabels - 1; relabelIdx += 2) {
                    PairValue curPair = tableColumnRelabels.get(relabelIdx);
                    PairValue nextPair = tableColumnRelabels.get(relabelIdx + 1);
                    columnRelabel.append("\n<relabel from=\"");
                    columnRelabel.append(((Integer) curPair.getFirst()).intValue());
                    columnRelabel.append("\" to=\"&lt; ");
                    columnRelabel.append(((Double) curPair.getSecond()).doubleValue());
                    columnRelabel.append("\"/>");

                    columnRelabel.append("\n<relabel from=\"");
                    columnRelabel.append(((Integer) nextPair.getFirst()).intValue());
                    columnRelabel.append("\" to=\"&gt; ");
                    columnRelabel.append(((Double) nextPair.getSecond()).doubleValue());
                    columnRelabel.append("\"/>");

                    //The column between the two bounds shows the range
                    columnRelabel.append("\n<relabel from=\"");
                    // Integer midpoint of the two column indices: 2 and 6 give 4, while 2 and 5
                    // give 3.
                    columnRelabel.append((((Integer) curPair.getFirst()).intValue() + ((Integer) nextPair.getFirst()).intValue()) / 2);
                    columnRelabel.append("\" to=\"");
                    columnRelabel.append(((Double) curPair.getSecond()).doubleValue());
                    columnRelabel.append("-");
                    columnRelabel.append(((Double) nextPair.getSecond()).doubleValue());
                    columnRelabel.append("\"/>");
                }
            }

            columnRelabel.append("\n</format>\n");
            // The string sourceName="column" is 19 characters long, so index + 20 uses the same
            // offset rule.
            vizmlFileContents = vizmlFileContents.substring(0, index + 20) + columnRelabel.toString()
                    + vizmlFileContents.substring(index + 20);
        }

        index = vizmlFileContents.indexOf("sourceName=\"row\"");
        if (index > -1) {
            
            StringBuffer relabel = new StringBuffer("");

            // hasCategory is only set in the overlay branch, so the single chart always labels
            // rows with iteration numbers.
            if (!hasCategory){
                //Category by iteration, use the iteration number to label the row
                for (int i = 0; i < numIterations; i++) {
                    relabel.append("<relabel from=\"" + i + "\" to=\"" + (i+1) + "\"/>\n");
                }
            }
            else{
                //Category by category case, use the category value as label for the row
                for (int i = 0; i < this.categories.size(); i++) {
                    relabel.append("<relabel from=\"" + i + "\" to=\"" + this.categories.get(i) + "\"/>\n");
                }
            }

            // Row relabels go just before the first </format> after the match, joining whatever
            // formats the template already has.
            int indexformat = vizmlFileContents.indexOf("</format>", index);
            if (indexformat > -1) {
                vizmlFileContents = vizmlFileContents.substring(0, indexformat) + 
                    relabel.toString() + vizmlFileContents.substring(indexformat);
            }
        }

        index = vizmlFileContents.indexOf("sourceName=\"rowSwatch\"");
        if (index > -1) {
            StringBuffer columnRelabel = new StringBuffer("");
            // With several values every swatch label is blanked to spaces; with one value, value
            // "0" is relabelled to empty so the swatch sub-panel shows nothing.
            if (this.values.size() > 1){
                columnRelabel.append("<format>");
                
                for (int valIdx = 0; valIdx < this.values.size(); valIdx++) {
                    columnRelabel.append("\n<relabel from=\"");
                    columnRelabel.append(this.values.get(valIdx));
                    columnRelabel.append("\" to=\"   \"/>");
                }
                columnRelabel.append("\n</format>\n");
            }
            else{
                //Display nothing if there is only one value, the sub panel shouldn't be shown in the table.
                columnRelabel.append("<format>\n<relabel from=\"0\" to=\"\"/>\n</format>\n");
            }

            // The relabel format goes just before the first </sourceVariable> after the rowSwatch
            // match.
            int indexsource = vizmlFileContents.indexOf("</sourceVariable>", index);
            if (indexsource > -1) {
                vizmlFileContents = vizmlFileContents.substring(0, indexsource) + columnRelabel.toString()
                        + vizmlFileContents.substring(indexsource);
            }
        }
        
        // When categories were collected, the label is either extended with the first category or
        // cleared before it reaches the reference lines.
        if (this.categories.size() > 0){
            if (this.overlaidIterations){
                groupingLabel += " = " + this.categories.get(0);
            }
            else{
                groupingLabel = "";
            }
        }
        
        // The reference lines use the mean and standard deviation of the first detail of iteration
        // 0, even in the overlaid chart.
        return SimChartHelper.addReferenceLines(vizmlFileContents, this.ptiles, this.showMean, this.showMedian,
                this.datas.getIterations().get(0).getDetails().get(0).getMean(), this.datas.getIterations().get(0).getDetails()
                        .get(0).getStdd(), this.sigmas, this.pcts, this.customRefLines, groupingLabel);
    }

    /**
     * Returns 0 unless an overlaid scale chart has been built and its height set.
     */
    public int getHeight() {
        return this.height;
    }
}
