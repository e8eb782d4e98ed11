/*
 * Builds tornado chart specification text from a template resource, one row per input with its
 * correlation value. createCharts uses a single-chart template when the dataset has one iteration,
 * a stacked template with one panel per iteration when it has more, and returns an empty map when
 * it has none. Both paths read the template through the class loader, insert an embedded source
 * whose rows are "value;index", add relabel entries mapping each index back to the escaped input
 * name, then replace placeholder words with localised labels.
 */
package com.obvezo.simulation.util;

import com.obvezo.simulation.ui.model.SimEvaluationDataSet;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.HashMap;

@Copyright("\r\n\r\nLicensed Materials - Property of Acme\r\n\r\nAcme Products: Modeler Desktop\r\n\r\n© Copyright Acme Corp. 1994, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Acme Corp.\r\n\r\n")
public class SimulationTornadoBuilder {

    /**
     * Dataset whose iterations supply the tornado pairs; each pair's first is taken as the input
     * name and its second as the correlation.
     */
    private SimEvaluationDataSet datas = null;

    public SimulationTornadoBuilder(SimEvaluationDataSet datas) {
        this.datas = datas;
    }

    /**
     * The map holds only the key "Tornado", and only when the iteration count is positive.
     */
    public HashMap<String, String> createCharts() {
        HashMap<String, String> results = new HashMap<String, String>();
        int iterationNumber = datas.getNumberIterations();
        if (iterationNumber > 0) {
            if (iterationNumber == 1) {
                results.put("Tornado",
                        createCorrelationChartWithNoIterations());
            } else {
                results.put("Tornado", createCorrelationChartWithIterations());
            }
        }
        return results;

    }

    /**
     * The template must contain "<!-- Variable -->" and "<!-- Variable End -->", and "<!--
     * Structure  -->" and "<!--  Structure End -->" with two spaces; the text between each pair is
     * repeated once per iteration and spliced back between the same markers.
     */
    private String createCorrelationChartWithIterations() {
        String vizmlFileContents = "";
        // A missing resource gives a null stream and the reader constructor throws; read errors
        // are ignored and keep whatever was read so far.
        Reader reader = new InputStreamReader(
                SimulationCumulativeDistributionBuilder.class
                        .getClassLoader()
                        .getResourceAsStream(
                                "com/obvezo/simulation/util/CorrelationWithIteration.viztemplate"));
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
        int iternumber = datas.getNumberIterations();
        if (iternumber > 2) {
            // Every "500px" grows by 250 for each iteration beyond two: 3 iterations give 750px, 4
            // give 1000px.
            vizmlFileContents = vizmlFileContents.replace("500px", (500 + (iternumber - 2) * 250) + "px");
        }
        String title = UIHelper.getSwingResourceProvider().getLabel("tornado.title")
				+ " : " + SimChartHelper.escape(datas.getName());      
        String variableTemplate = vizmlFileContents.substring(
                vizmlFileContents.indexOf("<!-- Variable -->")
                        + "<!-- Variable -->".length(),
                vizmlFileContents.indexOf("<!-- Variable End -->"));
        String graphTemplate = vizmlFileContents
                .substring(
                        vizmlFileContents.indexOf("<!--  Structure  -->")
                                + "<!--  Structure  -->".length(),
                        vizmlFileContents
                                .indexOf("<!--  Structure End -->"));
        StringBuffer variableBuffer = new StringBuffer("");
        StringBuffer graphBuffer = new StringBuffer("");
        for (int i = 0; i < iternumber; i++) {
        	// With a non-blank dataset label the subtitle is that label, " = " and the iteration's
        	// label, or else its value, or else nothing; without one it is the localised iteration
        	// word, " = " and the one-based number.
        	boolean hasCategory = false;
        	String subTitle = datas.getLabel();
        	if (subTitle != null && subTitle.trim().length() > 0)
        	{
        		hasCategory = true;
        	}
        	else
        	{
        		subTitle = UIHelper.getSwingResourceProvider().getLabel("tornado.iteration");
        	}
        	subTitle = subTitle + " = ";
        	if (!hasCategory)
        	{
        		subTitle = subTitle + (i+1);
        	}
        	else
        	{
        		if ( datas.getIterations().get(i).getIterationLabel() != null && datas.getIterations().get(i).getIterationLabel().length() > 0)
        		{
        			subTitle = subTitle + datas.getIterations().get(i).getIterationLabel();
        		}
        		else if (datas.getIterations().get(i).getIterationValue() != null && datas.getIterations().get(i).getIterationValue().length() > 0)
        		{
        			subTitle = subTitle + datas.getIterations().get(i).getIterationValue();
        		}
        	}
            // Placeholders take the zero-based index, so source and element ids run from 0.
            String variable = variableTemplate.replace("%Iteration%", i + "");
            String graph = graphTemplate.replace("%Iteration%", i + "");
            StringBuffer relabel = new StringBuffer("");
            relabel.append("\n<format>");
            StringBuffer chartData = new StringBuffer("");
            chartData.append("<embeddedSource id=\"source" + i + "\">\n");
            chartData.append("<names>correlation;type</names>\n");
            chartData.append("<types>string;string</types>\n");
            for (int j = 0; j < datas.getIterations().get(
                    i).getTornado().size(); j++) {
                // The type column holds the row index j as text, so categories are 0, 1, 2 and the
                // relabel entries turn them back into input names; the casts require a Double
                // second and a String first.
                chartData.append("<row>"
                        + ((Double) datas
                                .getIterations().get(i).getTornado().get(j)
                                .getSecond()).doubleValue() + ";" + j
                        + "</row>\n");
                relabel.append("<relabel from=\""
                        + j
                        + "\" to=\""
                        + SimChartHelper.escape((String) datas
                                .getIterations().get(i).getTornado().get(j)
                                .getFirst()) + "\"/>\n");
            }
            relabel.append("\n</format>\n");
            chartData.append("</embeddedSource>\n");
            // The data source is placed ahead of this iteration's variable block.
            variable = chartData + variable;
            int index = variable.indexOf("sourceName=\"type\"");
            if (index > -1) {
                // The attribute sourceName="type" is 17 characters, so offset 18 also passes the
                // one character after it before inserting the format block.
                variable = variable.substring(0, index + 18)
                        + relabel.toString()
                        + variable.substring(index + 18);
            }
		
            // Panels share 100% with integer division: 3 iterations give bottoms 33%, 66%, 99% and
            // title tops 5%, 38%, 71%.
            int bottom = 100 / iternumber * (i + 1);
            int titletop = 100 / iternumber * i + 5;
            graph = graph.replace("%bottom%", bottom + "%");
            graph = graph.replace("%title%", titletop + "%");
            graph = graph.replace("SubTitleText", SimChartHelper.escape(subTitle));
            variableBuffer.append(variable);
            variableBuffer.append("\n");
            graphBuffer.append(graph);
            graphBuffer.append("\n");
        }
        // Keeps the text up to and including the start marker and from the end marker on, so both
        // markers remain around the inserted blocks.
        vizmlFileContents = vizmlFileContents.substring(0,
                vizmlFileContents.indexOf("<!-- Variable -->")
                        + "<!-- Variable -->".length())
                + variableBuffer.toString()
                + vizmlFileContents
                        .substring(vizmlFileContents
                                .indexOf("<!-- Variable End -->"));
        vizmlFileContents = vizmlFileContents
                .substring(
                        0,
                        vizmlFileContents.indexOf("<!--  Structure  -->")
                                + "<!--  Structure  -->".length())
                + graphBuffer.toString()
                + vizmlFileContents.substring(vizmlFileContents
                        .indexOf("<!--  Structure End -->"));
        // replace is literal and changes every occurrence of the placeholder.
        vizmlFileContents = vizmlFileContents.replace(
                "XLabel",
                UIHelper.getSwingResourceProvider().getLabel("tornado.correlation"));
		vizmlFileContents = vizmlFileContents.replace("YLabel",
				UIHelper.getSwingResourceProvider().getLabel("tornado.inputs"));
        vizmlFileContents = vizmlFileContents.replace("TitleText", title);
        // The description repeats the title here, whereas the single-iteration chart uses the
        // correlation label.
        vizmlFileContents = vizmlFileContents.replace("DescriptionText",
                title);

        return vizmlFileContents;
    }

    /**
     * Uses iteration 0 only. The data source replaces the exact "<userSource id=\"source0\"/>"
     * text, so a template without it gets no data.
     */
    private String createCorrelationChartWithNoIterations() {
		String title = UIHelper.getSwingResourceProvider().getLabel("tornado.title")
				+ " : " + SimChartHelper.escape(datas.getName());
        String vizmlFileContents = "";
        Reader reader = new InputStreamReader(
                SimulationCumulativeDistributionBuilder.class
                        .getClassLoader()
                        .getResourceAsStream(
                                "com/obvezo/simulation/util/CorrelationNoIteration.viztemplate"));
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
        StringBuffer relabel = new StringBuffer("");
        relabel.append("\n<format>");
        StringBuffer chartData = new StringBuffer("");
        chartData.append("<embeddedSource id=\"source0\">\n");
        chartData.append("<names>correlation;type</names>\n");
        chartData.append("<types>string;string</types>\n");
        for (int i = 0; i < datas.getIterations().get(0)
                .getTornado().size(); i++) {
            chartData.append("<row>"
                    + ((Double) datas
                            .getIterations().get(0).getTornado().get(i)
                            .getSecond()).doubleValue() + ";" + i + "</row>\n");
            relabel.append("<relabel from=\""
                    + i
                    + "\" to=\""
                    + SimChartHelper.escape((String) datas.getIterations()
                            .get(0).getTornado().get(i).getFirst()) + "\"/>\n");
        }
        relabel.append("\n</format>\n");
        chartData.append("</embeddedSource>\n");
        vizmlFileContents = vizmlFileContents.replace(
                "<userSource id=\"source0\"/>", chartData.toString());
        // Same 18-character offset as in the multi-iteration path, placing the relabel block just
        // past the attribute and the character after it.
        int index = vizmlFileContents.indexOf("sourceName=\"type\"");
        if (index > -1) {
            vizmlFileContents = vizmlFileContents.substring(0, index + 18)
                    + relabel.toString()
                    + vizmlFileContents.substring(index + 18);
        }
        vizmlFileContents = vizmlFileContents.replace(
                "XLabel",
                UIHelper.getSwingResourceProvider().getLabel("tornado.correlation"));
		vizmlFileContents = vizmlFileContents.replace("YLabel",
				UIHelper.getSwingResourceProvider().getLabel("tornado.inputs"));
        vizmlFileContents = vizmlFileContents.replace("TitleText", title);
        vizmlFileContents = vizmlFileContents.replace("DescriptionText",
                UIHelper.getSwingResourceProvider().getLabel("tornado.correlation"));

        return vizmlFileContents;
    }

}
