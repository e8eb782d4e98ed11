/*
 * Draws chart images that set simulated data beside distribution curves, bands or bars. Each
 * public method turns histogram bins, category values or cell values into semicolon-separated row
 * elements and builds overlay rows or elements from the distribution parameters. It fills both
 * into one of the static visualization XML templates with MessageFormat, parses the text into a
 * VisualizationSpecification and renders it through the VisualizationFactory at the requested
 * width and height. When no data is given, placeholder rows under a hidden histogram set the axis
 * range so the overlay is drawn alone. Private helpers compute probability values and the factors
 * that scale curves to the histogram, and parameter arrays are read in fixed-size groups taken
 * from their leading run of non-null entries.
 */
package com.obvezo.simulation.util;

import com.spss.vis.Visualization;
import com.spss.vis.VisualizationFactory;
import com.spss.vis.exception.VisualizationException;
import com.spss.vis.specification.VisualizationSpecification;
import com.spss.vis.specification.statistic.DistributionType;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.StringReader;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.TreeMap;
import java.util.Vector;

/**
 * All members are static and the templates are only read, so calls share no mutable state. Each
 * image method returns null either at its entry check or when parsing or rendering throws
 * IOException or VisualizationException; those two are printed and swallowed, and any other
 * exception reaches the caller.
 */
public class DistributionImageUtil {

	/**
	 * Template for discrete distributions, filled by getDiscreteImage: {0} data rows of
	 * category;count;series for source0, {1} probability rows with the same three columns for
	 * source1, {2} visibility of the data bars, {3} width of the overlay bars, {4} fill colour of
	 * the data bars, {5} style elements of the overlay colour cycle, {6} x-axis label and {7}
	 * y-axis label. MessageFormat parses this text, so an added apostrophe would start a quoted
	 * section and an unmatched opening brace would make format throw IllegalArgumentException.
	 * Data bars live in coordinates_36 and overlay bars in coordinates_197, both drawn in the one
	 * graph area.
	 */
	private static String barWithDist = "<?xml version=\"1.0\"?>\n\n" +
		"<visualization creator=\"en\" date=\"2012-03-09\" description=\"Bar of count by jobcat gender\" lang=\"en-US\" type=\"21000000\" version=\"1.4\" xmlns=\"http://www.ibm.com/software/analytics/spss/xml/visualization\" xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xsi:schemaLocation=\"http://www.ibm.com/software/analytics/spss/xml/visualization http://www.ibm.com/software/analytics/spss/xml/visualization/vizml-3.0.xsd\">\n" +
		"  <!-- Size -->\n"+
		"  <location method=\"fixed\" part=\"left\" value=\"0px\"/>\n"+
		"  <location method=\"fixed\" part=\"right\" value=\"625px\"/>\n"+
		"  <location method=\"fixed\" part=\"top\" value=\"0px\"/>\n"+
		"  <location method=\"fixed\" part=\"bottom\" value=\"500px\"/>\n"+
		"  <!-- Data -->\n"+
		"  <embeddedSource id=\"source0\">\n"+
		"    <names>V4;$COUNT;V8</names>\n"+
		"    <types>string;double;string</types>\n"+
		"    <labels>;;</labels>\n"+
		"    <labelColumns>;;</labelColumns>\n"+
		"    {0}\n"+
		"  </embeddedSource>\n"+
		"  <embeddedSource id=\"source1\">\n"+
		"    <names>V41;$COUNT1;V81</names>\n"+
		"    <types>string;double;string</types>\n"+
		"    <labels>;;</labels>\n"+
		"    <labelColumns>;;</labelColumns>\n"+
		"    {1}\n"+
		"  </embeddedSource>\n"+
		"  <sourceVariable id=\"variable4\" categorical=\"true\" creator=\"external_datasource\" key=\"false\" label=\"Employment Category\" shortLabel=\"Employment Category\" source=\"source0\" sourceName=\"V4\" weight=\"false\" />\n"+
		"  <sourceVariable id=\"variable5\" categorical=\"false\" key=\"false\" label=\"Count\" shortLabel=\"Count\" source=\"source0\" sourceName=\"$COUNT\" weight=\"false\">\n"+
		"    <extension statistic=\"numberOfCases\"/>\n"+
		"  </sourceVariable>\n"+
		"  <sourceVariable id=\"variable8\" categorical=\"true\" creator=\"external_datasource\" key=\"false\" label=\"Gender\" shortLabel=\"gender\" source=\"source0\" sourceName=\"V8\" weight=\"false\" />\n"+
		"  <sourceVariable id=\"variable41\" categorical=\"true\" creator=\"external_datasource\" key=\"false\" label=\"Employment Category\" shortLabel=\"Employment Category\" source=\"source1\" sourceName=\"V41\" weight=\"false\" />\n"+
		"  <sourceVariable id=\"variable51\" categorical=\"false\" key=\"false\" label=\"Count\" shortLabel=\"Count\" source=\"source1\" sourceName=\"$COUNT1\" weight=\"false\">\n"+
		"    <extension statistic=\"numberOfCases\"/>\n"+
		"  </sourceVariable>\n"+
		"  <sourceVariable id=\"variable81\" categorical=\"true\" creator=\"external_datasource\" key=\"false\" label=\"Gender\" shortLabel=\"gender\" source=\"source1\" sourceName=\"V81\" weight=\"false\" />\n"+
		"  <intervalDomain id=\"domain7\" date=\"false\">\n"+
		"    <range exact=\"false\" max=\"0\" min=\"0\"/>\n"+
		"  </intervalDomain>\n"+
		"  <!-- Structure -->\n"+
		"  <graph cellStyle=\"graphStyle2\" style=\"graphStyle\">\n"+
		"    <!-- Size -->\n"+
		"    <location method=\"fixed\" part=\"left\" value=\"1%\"/>\n"+
		"    <location method=\"fixed\" part=\"top\" value=\"1%\"/>\n"+
		"    <location method=\"fixed\" part=\"bottom\" value=\"99%\"/>\n"+
		"    <location method=\"fixed\" part=\"right\" value=\"99%\"/>\n"+
		"    <coordinates id=\"coordinates_36\">\n"+
		"      <dimension clusterGap=\"5%\" clusterVariable=\"variable4\" lowerMargin=\"5%\" upperMargin=\"5%\">\n"+
		"        <axis combineAxisLabels=\"true\" repeat=\"never\" style=\"axisStyle\">\n"+
		"        <label style=\"axislabelstyle\"><text >{6}</text></label>\n"+
		" \t     <majorTicks markStyle=\"majorTicksStyle5\" style=\"majorTicksStyle\" tickFrameStyle=\"majorTicksStyle3\"/>\t\t</axis>\n"+
		"      </dimension>\n"+
		"      <dimension domain=\"domain7\" unionDomain=\"true\" upperMargin=\"5%\">\n"+
		"        <axis combineAxisLabels=\"true\" repeat=\"never\" style=\"axisStyle2\">\n"+
		"        <label style=\"axislabelstyle\"><text >{7}</text></label>\n" +
		"\t\t <majorTicks markStyle=\"majorTicksStyle6\" style=\"majorTicksStyle2\" tickFrameStyle=\"majorTicksStyle4\"/>\t\t</axis>\n"+
		"      </dimension>\n"+
		"    </coordinates>\n"+
		"    <coordinates id=\"coordinates_197\">\n"+
		"      <dimension clusterGap=\"5%\" clusterVariable=\"variable41\" lowerMargin=\"5%\" upperMargin=\"5%\">\n"+
		"        <axis combineAxisLabels=\"true\" repeat=\"never\" style=\"axisStyle3\"/>\n"+
		"      </dimension>\n"+
		"      <dimension domain=\"domain7\" unionDomain=\"true\" upperMargin=\"5%\">\n"+
		"        <axis combineAxisLabels=\"true\" repeat=\"never\" style=\"axisStyle4\"/>\n"+
		"      </dimension>\n"+
		"    </coordinates>\n"+
		"    <facetLayout topDown=\"true\"/>\n"+
		"    <interval id=\"element_clusteredbar_1\" coordinates=\"coordinates_36\" dot=\"false\" labelCollisionHandling=\"none\" name=\"element_clusteredbar_1\" showCollidingLabels=\"true\" style=\"intervalStyle\">\n" +
		"      <styleBy styleCycle=\"styleCycleDefault2\" variable=\"variable8\"/>\n"+
		"      <x variable=\"variable8\"/>\n"+
		"      <y variable=\"variable5\"/>\n"+
		"    </interval>\n"+
		"    <interval id=\"element_clusteredbar_11\" coordinates=\"coordinates_197\" dot=\"false\" labelCollisionHandling=\"none\" name=\"element_clusteredbar_11\" showCollidingLabels=\"true\" style=\"intervalStyle2\">\n" +
		"      <styleBy styleCycle=\"styleCycleDefault\" variable=\"variable81\"/>\n"+
		"      <x variable=\"variable81\"/>\n"+
		"      <y variable=\"variable51\"/>\n"+
		"    </interval>\n"+
		"  </graph>\n"+
		"  <!-- Styles -->\n"+
		"  <style id=\"intervalStyle\" visible=\"{2}\" color=\"red\" color2=\"black\" depth=\"75%\" font-family=\"Arial\" size=\"90%\" stroke-width=\"1px\"/>\n"+
		"  <style id=\"intervalStyle2\" color=\"#D3CE97\" color2=\"black\" depth=\"75%\" font-family=\"Arial\" opacity=\"0.9\" size=\"{3}\" stroke-width=\"1px\"/>\n"+
		"  <style id=\"graphStyle\" color=\"transparent\" color2=\"transparent\" font-family=\"Arial\"/>\n" +
		"  <style id=\"visualizationStyle\" color=\"white\" color2=\"transparent\" />\n" +
		"  <style id=\"graphStyle2\" color=\"#F0F0F0\" color2=\"black\"/>\n"+
		"  <style id=\"axisStyle\" color=\"black\" stroke-width=\"0.5pt\"/>\n"+
		"  <style id=\"axisStyle2\" color=\"black\" stroke-width=\"0.5pt\"/>\n"+
		"  <style id=\"axisStyle3\" color=\"black\" stroke-width=\"0.5pt\"/>\n"+
		"  <style id=\"axisStyle4\" color=\"black\" stroke-width=\"0.5pt\"/>\n" +
		"\t<style id=\"majorTicksStyle\" color=\"black\" font-size=\"5pt,4pt,\"/>\n" +
		"\t<style id=\"majorTicksStyle2\" color=\"black\" font-size=\"5pt,4pt,\"/>\n" +
		"\t<style id=\"majorTicksStyle3\" visible=\"false\"/>\n" +
		"\t<style id=\"majorTicksStyle4\" visible=\"false\"/>\n" +
		"\t<style id=\"majorTicksStyle5\" color=\"black\" stroke-width=\"1pt\"/>\n" +
		"\t<style id=\"majorTicksStyle6\" color=\"black\" stroke-width=\"1pt\"/>\n" +
		"\t<style color=\"black\" color2=\"transparent\"  font-size=\"7pt\" font-style=\"regular\" font-weight=\"bold\" padding=\"1px\" id=\"axislabelstyle\"/>\n"+
		"  <!-- Style Cycles -->\n"+
		"  <styleCycle id=\"styleCycleDefault2\">\n"+
		"    <cycle>\n"+
		"      <style color=\"{4}\"/>\n"+
		"    </cycle>\n"+
		"    <extension immutables=\"1\"/>\n"+
		"  </styleCycle>\n"+
		"  <styleCycle id=\"styleCycleDefault\">\n"+
		"    <cycle>\n"+
		"      {5}\n"+
		"    </cycle>\n"+
		"    <extension immutables=\"1\"/>\n"+
		"  </styleCycle>\n"+
		"</visualization>";

	/**
	 * Template for continuous histograms with distribution lines drawn by the renderer, filled by
	 * getScaleImage: {0} rows of value;weight, {1} histogram bin count, {2} line elements inserted
	 * after the histogram element, {3} histogram visibility, {4} bar colour, {5} line style
	 * elements placed inside the container style, {6} and {7} axis labels. Arguments {2} and {5}
	 * must agree, because each line element names a style id that only {5} defines.
	 */
	private static String histWithDist = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
			+ "<visualization creator=\"en\" date=\"2011-10-20\" description=\"Area of count by jobcat\" id=\"frame_graph_1\" lang=\"en-US\" style=\"frame_graph_1s\" type=\"20000001\" version=\"1.4\" xmlns=\"http://www.ibm.com/software/analytics/spss/xml/visualization\" xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xsi:schemaLocation=\"http://www.ibm.com/software/analytics/spss/xml/visualization http://www.ibm.com/software/analytics/spss/xml/visualization/vizml-3.0.xsd\">\n"
			+ "  <!--  Extensions  -->\n"
			+ "  <extension id=\"extension_1022789\" styleCycleRepository=\"styleCycleRepository\"/>\n"
			+ "  <!--  Size  -->\n"
			+ "  <location id=\"location_1022785\" method=\"fixed\" part=\"left\" value=\"0px\"/>\n"
			+ "  <location id=\"location_1022786\" method=\"fixed\" part=\"right\" value=\"625px\"/>\n"
			+ "  <location id=\"location_1022787\" method=\"fixed\" part=\"top\" value=\"0px\"/>\n"
			+ "  <location id=\"location_1022788\" method=\"fixed\" part=\"bottom\" value=\"500px\"/>\n"
			+ "  <!--  Data  -->\n"
			+ "  <embeddedSource id=\"source0\">\n"
			+ "    <names>V4;$WEIGHT</names>\n"
			+ "    <types>double;double</types>\n"
			+ "    {0}\n"
			+ "  </embeddedSource>\n"
			+ "  <sourceVariable id=\"variable4\" categorical=\"false\" creator=\"external_datasource\" key=\"false\" label=\"Current Salary\" shortLabel=\"salary\" source=\"source0\" sourceName=\"V4\" weight=\"false\">\n"
			+ "    <format hiddenseparator=\"false\" minimumFractionDigits=\"0\"/>\n"
			+ "  </sourceVariable>\n"
			+ "  <sourceVariable id=\"variable5\" categorical=\"false\" creator=\"internal_aggregate\" key=\"false\" label=\"Frequency\" shortLabel=\"Frequency\" source=\"source0\" sourceName=\"$WEIGHT\" weight=\"true\"/>\n"
			+ "  <!--  Structure  -->\n"
			+ "  <graph cellStyle=\"facetLabel_data_1s\" id=\"frame_data_1\" style=\"frame_data_1s\">\n"
			+ "    <!--  Size  -->\n"
			+ "    <location id=\"location_1022796\" method=\"fixed\" part=\"left\" value=\"1%\"/>\n"
			+ "    <location id=\"location_1022797\" method=\"fixed\" part=\"top\" value=\"1%\"/>\n"
			+ "    <location id=\"location_1022798\" method=\"fixed\" part=\"bottom\" value=\"99%\"/>\n"
			+ "    <location id=\"location_1022799\" method=\"fixed\" part=\"right\" value=\"99%\"/>\n"
			+ "    <coordinates id=\"coordinates_33\">\n"
			+ "      <dimension id=\"dimension_34\" lowerMargin=\"5%\" upperMargin=\"5%\">\n"
			+ "        <axis combineAxisLabels=\"true\" id=\"axis_axisx_1\" repeat=\"never\" style=\"axis_axisx_1s\">     \n" +
			"        <label style=\"axislabelstyle\"><text >{6}</text></label>\n"+
			" \t     <majorTicks markStyle=\"majorTicksStyle5\" style=\"majorTicksStyle\" tickFrameStyle=\"majorTicksStyle3\"/> \t\t</axis>\n"+
			"      </dimension>\n"
			+ "      <dimension id=\"dimension_47\" upperMargin=\"5%\">\n"
			+ "        <axis combineAxisLabels=\"true\" id=\"axis_axisy_1\" repeat=\"never\" style=\"axis_axisy_1s\">\n" +
			"        <label style=\"axislabelstyle\"><text >{7}</text></label>\n" +
			"\t\t <majorTicks markStyle=\"majorTicksStyle6\" style=\"majorTicksStyle2\" tickFrameStyle=\"majorTicksStyle4\"/>\t\t</axis>\n"+
			"      </dimension>\n"
			+ "    </coordinates>\n"
			+ "    <facetLayout id=\"facetLayout_60\" topDown=\"true\"/>\n"
			+ "    <interval id=\"element_histogram_1\" dot=\"false\" labelCollisionHandling=\"none\" name=\"element_histogram_1\" showCollidingLabels=\"true\" style=\"intervalStyle\">\n"
			+ "      <binStatistic binCount=\"{1}\"/>\n"
			+ "      <summaryStatistic method=\"count\"/>\n"
			+ "      <x variable=\"variable4\"/>\n"
			+ "    </interval>\n"
			+ "    {2}\n"
			+ "    <lineGuide style=\"originLineStyle\" y=\"0\"/>\n"
			+ "  </graph>\n"
			+ "  <!--  Styles  -->\n"
			+ "  <style font-family=\"SansSerif\" font-size=\"8pt;6pt;\" id=\"container\" pattern=\"0\" stroke-linecap=\"butt\" text-fit=\"true\">\n"
			+ "    <style color=\"white\" color2=\"transparent\" id=\"frame_graph_1s\"/>\n"
			+ "    <style color=\"transparent\" color2=\"transparent\" id=\"frame_data_1s\"/>\n"
			+ "    <style color=\"#F0F0F0\" color2=\"black\" id=\"facetLabel_data_1s\"/>\n"
			+ "    <style color=\"black\" id=\"axis_axisx_1s\" stroke-width=\"0.5pt\"/> \n" +
			"    <style color=\"black\" id=\"axis_axisy_1s\" stroke-width=\"0.5pt\"/>\n" +
			"\t<style id=\"majorTicksStyle\" color=\"black\" font-size=\"5pt,4pt,\"/>\n" +
			"\t<style id=\"majorTicksStyle2\" color=\"black\" font-size=\"5pt,4pt,\"/>\n" +
			"\t<style id=\"majorTicksStyle3\" visible=\"false\"/>\n" +
			"\t<style id=\"majorTicksStyle4\" visible=\"false\"/>\n" +
			"\t<style id=\"majorTicksStyle5\" color=\"black\" stroke-width=\"1pt\"/>\n" +
			"\t<style id=\"majorTicksStyle6\" color=\"black\" stroke-width=\"1pt\"/>\n" +
			"    <style id=\"intervalStyle\" visible=\"{3}\" color=\"{4}\" color2=\"black\" depth=\"75%\" font-family=\"Arial\" pattern=\"0\" stroke-width=\"1px\" width=\"100%\"/>\n"
			+ "  {5}"
			+ "     <style id=\"originLineStyle\"/>\n" +
			"\t<style color=\"black\" color2=\"transparent\" font-size=\"7pt\" font-style=\"regular\" font-weight=\"bold\" padding=\"1px\" id=\"axislabelstyle\"/>\n"+
			"  </style>\n"
			+ "</visualization>";

	/**
	 * Template for getTriangleImage: {0} histogram rows, {1} triangle vertex rows of
	 * x;height;series, {2} histogram bin count, {3} histogram visibility, {4} and {5} axis labels.
	 * The line element takes its colour from the fixed thirty-entry style cycle at the end, chosen
	 * by the series column, so triangles with different series values get different entries.
	 */
	private static String histTriangle = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
			+ "<visualization creator=\"en\" date=\"2011-10-20\" description=\"Area of count by jobcat\" id=\"frame_graph_1\" lang=\"en-US\" style=\"frame_graph_1s\" type=\"20000001\" version=\"1.4\" xmlns=\"http://www.ibm.com/software/analytics/spss/xml/visualization\" xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xsi:schemaLocation=\"http://www.ibm.com/software/analytics/spss/xml/visualization http://www.ibm.com/software/analytics/spss/xml/visualization/vizml-3.0.xsd\">\n"
			+ "  <!--  Extensions  -->\n"
			+ "  <extension id=\"extension_1022789\" styleCycleRepository=\"styleCycleRepository\"/>\n"
			+ "  <!--  Size  -->\n"
			+ "  <location id=\"location_1022785\" method=\"fixed\" part=\"left\" value=\"0px\"/>\n"
			+ "  <location id=\"location_1022786\" method=\"fixed\" part=\"right\" value=\"625px\"/>\n"
			+ "  <location id=\"location_1022787\" method=\"fixed\" part=\"top\" value=\"0px\"/>\n"
			+ "  <location id=\"location_1022788\" method=\"fixed\" part=\"bottom\" value=\"500px\"/>\n"
			+ "  <!--  Data  -->\n"
			+ "  <embeddedSource id=\"source0\">\n"
			+ "    <names>V4;$WEIGHT</names>\n"
			+ "    <types>double;double</types>\n"
			+ "    {0}\n"
			+ "  </embeddedSource>\n\n"
			+ "  <embeddedSource id=\"source1\">\n"
			+ "    <names>X2;Y2;V7</names>\n"
			+ "    <types>string;double;string</types>\n"
			+ "    <labels>;;</labels>\n"
			+ "    <labelColumns>;;</labelColumns>\n"
			+ "    {1}\n" + "  </embeddedSource>\n  \n"
			+ "  <sourceVariable id=\"variable4\" categorical=\"false\" creator=\"external_datasource\" key=\"false\" label=\"Current Salary\" shortLabel=\"salary\" source=\"source0\" sourceName=\"V4\" weight=\"false\">\n"
			+ "    <format hiddenseparator=\"false\" minimumFractionDigits=\"0\" />\n"
			+ "  </sourceVariable>\n"
			+ "  <sourceVariable id=\"variable5\" categorical=\"false\" creator=\"internal_aggregate\" key=\"false\" label=\"Frequency\" shortLabel=\"Frequency\" source=\"source0\" sourceName=\"$WEIGHT\" weight=\"true\"/>\n\n"
			+ "  <sourceVariable id=\"variable14\" categorical=\"false\" creator=\"external_datasource\" key=\"false\" source=\"source1\" sourceName=\"X2\" weight=\"false\"/>\n"
			+ "  <sourceVariable id=\"variable15\" categorical=\"false\" key=\"false\" source=\"source1\" sourceName=\"Y2\" weight=\"false\" />\n"
			+ "  <sourceVariable categorical=\"true\" id=\"variable7\" source=\"source1\" sourceName=\"V7\" weight=\"false\" />    \n"
			+ "  <!--  Structure  -->\n"
			+ "  <graph cellStyle=\"facetLabel_data_1s\" id=\"frame_data_1\" style=\"frame_data_1s\">\n"
			+ "    <!--  Size  -->\n"
			+ "    <location id=\"location_1022796\" method=\"fixed\" part=\"left\" value=\"1%\"/>\n"
			+ "    <location id=\"location_1022797\" method=\"fixed\" part=\"top\" value=\"1%\"/>\n"
			+ "    <location id=\"location_1022798\" method=\"fixed\" part=\"bottom\" value=\"99%\"/>\n"
			+ "    <location id=\"location_1022799\" method=\"fixed\" part=\"right\" value=\"99%\"/>\n"
			+ "    <coordinates id=\"coordinates_33\">\n"
			+ "      <dimension id=\"dimension_34\" lowerMargin=\"5%\" upperMargin=\"5%\">\n"
			+ "        <axis combineAxisLabels=\"true\" id=\"axis_axisx_1\" repeat=\"never\" style=\"axis_axisx_1s\">\n" +
			"        <label style=\"axislabelstyle\"><text >{4}</text></label>\n" +
			" \t     <majorTicks markStyle=\"majorTicksStyle5\" style=\"majorTicksStyle\" tickFrameStyle=\"majorTicksStyle3\"/> \t\t</axis>\n"+
			"      </dimension>\n"
			+ "      <dimension id=\"dimension_47\" upperMargin=\"5%\">\n"
			+ "        <axis combineAxisLabels=\"true\" id=\"axis_axisy_1\" repeat=\"never\" style=\"axis_axisy_1s\">\n" +
			"        <label style=\"axislabelstyle\"><text >{5}</text></label>\n" +
			"\t\t <majorTicks markStyle=\"majorTicksStyle6\" style=\"majorTicksStyle2\" tickFrameStyle=\"majorTicksStyle4\"/>\t\t</axis>\n"+
			"      </dimension>\n"
			+ "    </coordinates>\n"
			+ "    <facetLayout id=\"facetLayout_60\" topDown=\"true\"/>\n"
			+ "    <interval id=\"element_histogram_1\" dot=\"false\" labelCollisionHandling=\"none\" name=\"element_histogram_1\" showCollidingLabels=\"true\" style=\"intervalStyle\">\n"
			+ "      <binStatistic binCount=\"{2}\"/>\n"
			+ "      <summaryStatistic method=\"count\"/>\n"
			+ "      <x variable=\"variable4\"/>\n"
			+ "    </interval>\n"
			+ "    <line style=\"lineStyle\">      \n"
			+"      <styleBy id=\"styleBy8\" styleCycle=\"styleCycleDefault\" variable=\"variable7\"/>"
			+ "      <x variable=\"variable14\"/>\n"
			+ "      <y variable=\"variable15\"/>\n" + "    </line>\n"
			+ "    <lineGuide style=\"originLineStyle\" y=\"0\"/>\n"
			+ "\n" + "  </graph>\n" + "  <!--  Styles  -->\n"
			+ "  <style font-family=\"SansSerif\" font-size=\"8pt;6pt;\" id=\"container\" pattern=\"0\" stroke-linecap=\"butt\" text-fit=\"true\">\n"
			+ "    <style color=\"white\" color2=\"transparent\" id=\"frame_graph_1s\"/>\n"
			+ "    <style color=\"transparent\" color2=\"transparent\" id=\"frame_data_1s\"/>\n"
			+ "    <style color=\"#F0F0F0\" color2=\"black\" id=\"facetLabel_data_1s\"/>\n"
			+ "    <style color=\"black\" id=\"axis_axisx_1s\" stroke-width=\"0.5pt\"/>\n"
			+ "    <style color=\"black\" id=\"axis_axisy_1s\" stroke-width=\"0.5pt\"/>\n"
			+ "    <style id=\"intervalStyle\" visible=\"{3}\" color=\"#D3CE97\" color2=\"black\" depth=\"75%\" font-family=\"Arial\" pattern=\"0\" stroke-width=\"1px\" width=\"100%\"/>\n"
			+ "    <style id=\"lineStyle\" color=\"blue\" color2=\"transparent\" depth=\"80%\" font-family=\"Arial\" opacity=\"1.0\" stroke-width=\"2px\"/>\n" +
			"    <style id=\"originLineStyle\"/>\n" +
			"\t<style id=\"majorTicksStyle\" color=\"black\" font-size=\"5pt,4pt,\"/>\n" +
			"\t<style id=\"majorTicksStyle2\" color=\"black\" font-size=\"5pt,4pt,\"/>\n" +
			"\t<style id=\"majorTicksStyle3\" visible=\"false\"/>\n" +
			"\t<style id=\"majorTicksStyle4\" visible=\"false\"/>\n" +
			"\t<style id=\"majorTicksStyle5\" color=\"black\" stroke-width=\"1pt\"/>\n" +
			"\t<style id=\"majorTicksStyle6\" color=\"black\" stroke-width=\"1pt\"/>\n" +
			"\t<style color=\"black\" color2=\"transparent\" font-size=\"7pt\" font-style=\"regular\" font-weight=\"bold\" padding=\"1px\" id=\"axislabelstyle\"/>\n" +
			"  </style>\n"
			+ "<styleCycle id=\"styleCycleDefault\">\n"
			+ "    <cycle id=\"cycle_138607\">\n"
			+ "      <style color=\"#3E58AC\" id=\"style_138608\"/>\n"
			+ "      <style color=\"#2EB848\" id=\"style_138609\"/>\n"
			+ "      <style color=\"#D3CE97\" id=\"style_138610\"/>\n"
			+ "      <style color=\"#7C287D\" id=\"style_138611\"/>\n"
			+ "      <style color=\"#FBF873\" id=\"style_138612\"/>\n"
			+ "      <style color=\"#EF3338\" id=\"style_138613\"/>\n"
			+ "      <style color=\"#48C2C5\" id=\"style_138614\"/>\n"
			+ "      <style color=\"#CCCCCC\" id=\"style_138615\"/>\n"
			+ "      <style color=\"#7AAAD5\" id=\"style_138616\"/>\n"
			+ "      <style color=\"#0A562C\" id=\"style_138617\"/>\n"
			+ "      <style color=\"#F8981D\" id=\"style_138618\"/>\n"
			+ "      <style color=\"#DDBAF1\" id=\"style_138619\"/>\n"
			+ "      <style color=\"#1A5F76\" id=\"style_138620\"/>\n"
			+ "      <style color=\"#CCFFCC\" id=\"style_138621\"/>\n"
			+ "      <style color=\"#BB3F7F\" id=\"style_138622\"/>\n"
			+ "      <style color=\"#999999\" id=\"style_138623\"/>\n"
			+ "      <style color=\"#000000\" id=\"style_138624\"/>\n"
			+ "      <style color=\"#B6E7E8\" id=\"style_138625\"/>\n"
			+ "      <style color=\"#FFFFFF\" id=\"style_138626\"/>\n"
			+ "      <style color=\"#797AA7\" id=\"style_138627\"/>\n"
			+ "      <style color=\"#70DC84\" id=\"style_138628\"/>\n"
			+ "      <style color=\"#333333\" id=\"style_138629\"/>\n"
			+ "      <style color=\"#ACD0EE\" id=\"style_138630\"/>\n"
			+ "      <style color=\"#A21619\" id=\"style_138631\"/>\n"
			+ "      <style color=\"#5D61FF\" id=\"style_138632\"/>\n"
			+ "      <style color=\"#E4E4E4\" id=\"style_138633\"/>\n"
			+ "      <style color=\"#248BAC\" id=\"style_138634\"/>\n"
			+ "      <style color=\"#B89BC9\" id=\"style_138635\"/>\n"
			+ "      <style color=\"#666666\" id=\"style_138636\"/>\n"
			+ "      <style color=\"#0D8D46\" id=\"style_138637\"/>\n"
			+ "    </cycle>\n" + "  </styleCycle>" + "</visualization>";

	/**
	 * Template for getFixedValueImage: {0} histogram rows, {1} bin count, {2} text for the label
	 * frame placed at fixed percentages over the plot, {3} histogram visibility, {4} and {5} axis
	 * labels. It has no second data source, so the fixed values appear only as text, never as
	 * marks on the axes.
	 */
	private static String fixedValue = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
			+ "<visualization creator=\"en\" date=\"2011-10-20\" description=\"Area of count by jobcat\" id=\"frame_graph_1\" lang=\"en-US\" style=\"frame_graph_1s\" type=\"20000001\" version=\"1.4\" xmlns=\"http://www.ibm.com/software/analytics/spss/xml/visualization\" xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xsi:schemaLocation=\"http://www.ibm.com/software/analytics/spss/xml/visualization http://www.ibm.com/software/analytics/spss/xml/visualization/vizml-3.0.xsd\">\n"
			+ "  <!--  Extensions  -->\n"
			+ "  <extension id=\"extension_1022789\" styleCycleRepository=\"styleCycleRepository\"/>\n"
			+ "  <!--  Size  -->\n"
			+ "  <location id=\"location_1022785\" method=\"fixed\" part=\"left\" value=\"0px\"/>\n"
			+ "  <location id=\"location_1022786\" method=\"fixed\" part=\"right\" value=\"625px\"/>\n"
			+ "  <location id=\"location_1022787\" method=\"fixed\" part=\"top\" value=\"0px\"/>\n"
			+ "  <location id=\"location_1022788\" method=\"fixed\" part=\"bottom\" value=\"500px\"/>\n"
			+ "  <!--  Data  -->\n"
			+ "  <embeddedSource id=\"source0\">\n"
			+ "    <names>V4;$WEIGHT</names>\n"
			+ "    <types>double;double</types>\n"
			+ "    {0}\n"
			+ "  </embeddedSource>\n"
			+ "  <sourceVariable id=\"variable4\" categorical=\"false\" creator=\"external_datasource\" key=\"false\" label=\"Current Salary\" shortLabel=\"salary\" source=\"source0\" sourceName=\"V4\" weight=\"false\">\n"
			+ "    <format hiddenseparator=\"false\" minimumFractionDigits=\"0\" />\n"
			+ "  </sourceVariable>\n"
			+ "  <sourceVariable id=\"variable5\" categorical=\"false\" creator=\"internal_aggregate\" key=\"false\" label=\"Frequency\" shortLabel=\"Frequency\" source=\"source0\" sourceName=\"$WEIGHT\" weight=\"true\"/>\n"
			+ "  <!--  Structure  -->\n"
			+ "  <graph cellStyle=\"facetLabel_data_1s\" id=\"frame_data_1\" style=\"frame_data_1s\">\n"
			+ "    <!--  Size  -->\n"
			+ "    <location id=\"location_1022796\" method=\"fixed\" part=\"left\" value=\"1%\"/>\n"
			+ "    <location id=\"location_1022797\" method=\"fixed\" part=\"top\" value=\"1%\"/>\n"
			+ "    <location id=\"location_1022798\" method=\"fixed\" part=\"bottom\" value=\"99%\"/>\n"
			+ "    <location id=\"location_1022799\" method=\"fixed\" part=\"right\" value=\"99%\"/>\n"
			+ "    <coordinates id=\"coordinates_33\">\n"
			+ "      <dimension id=\"dimension_34\" lowerMargin=\"5%\" upperMargin=\"5%\">\n"
			+ "        <axis combineAxisLabels=\"true\" id=\"axis_axisx_1\" repeat=\"never\" style=\"axis_axisx_1s\">\n" +
			"        <label style=\"axislabelstyle\"><text >{4}</text></label>\n" +
			" \t     <majorTicks markStyle=\"majorTicksStyle5\" style=\"majorTicksStyle\" tickFrameStyle=\"majorTicksStyle3\"/> \t\t</axis>\n"+
			"      </dimension>\n"
			+ "      <dimension id=\"dimension_47\" upperMargin=\"5%\">\n"
			+ "        <axis combineAxisLabels=\"true\" id=\"axis_axisy_1\" repeat=\"never\" style=\"axis_axisy_1s\">\n" +
			"        <label style=\"axislabelstyle\"><text >{5}</text></label>\n" +
			"\t\t <majorTicks markStyle=\"majorTicksStyle6\" style=\"majorTicksStyle2\" tickFrameStyle=\"majorTicksStyle4\"/>\t\t</axis>\n"+
			"      </dimension>\n"
			+ "    </coordinates>\n"
			+ "    <facetLayout id=\"facetLayout_60\" topDown=\"true\"/>\n"
			+ "    <interval id=\"element_histogram_1\" dot=\"false\" labelCollisionHandling=\"none\" name=\"element_histogram_1\" showCollidingLabels=\"true\" style=\"intervalStyle\">\n"
			+ "      <binStatistic binCount=\"{1}\"/>\n"
			+ "      <summaryStatistic method=\"count\"/>\n"
			+ "      <x variable=\"variable4\"/>\n"
			+ "    </interval>\n"
			+ "    <lineGuide style=\"originLineStyle\" y=\"0\"/>\n"
			+ "  </graph>\n"
			+ "  <labelFrame id=\"labelFrame_1023135\" style=\"style_1023140\">\n"
			+ "    <!--  Size  -->\n"
			+ "    <location id=\"location_1023177\" method=\"fixed\" part=\"left\" value=\"30%\"/>\n"
			+ "    <location id=\"location_1023178\" method=\"fixed\" part=\"top\" value=\"10%\"/>\n"
			+ "    <location id=\"location_1023179\" method=\"fixed\" part=\"right\" value=\"90%\"/>\n"
			+ "    <location id=\"location_1023181\" method=\"fixed\" part=\"height\" value=\"60%\"/>\n"
			+ "    <label id=\"label_1023141\" style=\"style_1023143\">\n"
			+ "      <text id=\"text_1023198\">{2}</text>\n"
			+ "    </label>\n"
			+ "  </labelFrame>\n"
			+ "  <!--  Styles  -->\n"
			+ "  <style font-family=\"SansSerif\" font-size=\"8pt;6pt;\" id=\"container\" pattern=\"0\" stroke-linecap=\"butt\" text-fit=\"true\">\n"
			+ "    <style color=\"white\" color2=\"transparent\" id=\"frame_graph_1s\"/>\n"
			+ "    <style color=\"transparent\" color2=\"transparent\" id=\"frame_data_1s\"/>\n"
			+ "    <style color=\"#F0F0F0\" color2=\"black\" id=\"facetLabel_data_1s\"/>\n"
			+ "    <style color=\"black\" id=\"axis_axisx_1s\" stroke-width=\"0.5pt\"/>\n"
			+ "    <style color=\"black\" id=\"axis_axisy_1s\" stroke-width=\"0.5pt\"/>\n"
			+ "    <style id=\"intervalStyle\" visible=\"{3}\" color=\"#D3CE97\" color2=\"black\" depth=\"75%\" font-family=\"Arial\" pattern=\"0\" stroke-width=\"1px\" width=\"100%\"/>\n"
			+ "    <style id=\"areaStyle\" color=\"red\" color2=\"transparent\" depth=\"80%\" font-family=\"Arial\" opacity=\"1.0\" stroke-width=\"2px\"/>\n"
			+ "    <style color=\"transparent\" color2=\"transparent\" id=\"style_1023140\"/>\n"
			+ "    <style font-size=\"9pt\" id=\"style_1023143\"  textAlignment=\"left\" labelLocationVertical=\"positive\" />\n"
			+ "    <style id=\"originLineStyle\"/>\n"
			+ "\t<style id=\"majorTicksStyle\" color=\"black\" font-size=\"5pt,4pt,\"/>\n" +
			"\t<style id=\"majorTicksStyle2\" color=\"black\" font-size=\"5pt,4pt,\"/>\n" +
			"\t<style id=\"majorTicksStyle3\" visible=\"false\"/>\n" +
			"\t<style id=\"majorTicksStyle4\" visible=\"false\"/>\n" +
			"\t<style id=\"majorTicksStyle5\" color=\"black\" stroke-width=\"1pt\"/>\n" +
			"\t<style id=\"majorTicksStyle6\" color=\"black\" stroke-width=\"1pt\"/>\n" +
			"\t<style color=\"black\" color2=\"transparent\" font-size=\"7pt\" font-style=\"regular\" font-weight=\"bold\" padding=\"1px\" id=\"axislabelstyle\"/>\n" +
			"  </style>\n"
			+ "</visualization>";


	/**
	 * Template shared by getLogNormalImage and getWeibullImage: {0} histogram rows, {1} sampled
	 * curve rows of x;y;series, {2} histogram visibility, {3} and {4} axis labels. The histogram
	 * bin count is written here as the literal 27 rather than passed in, and the series column
	 * picks each curve's entry from the thirty-entry style cycle.
	 */
	private static String linesHist = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
			+ "<visualization creator=\"en\" date=\"2011-10-20\" description=\"Area of count by jobcat\" id=\"frame_graph_1\" lang=\"en-US\" style=\"frame_graph_1s\" type=\"20000001\" version=\"1.4\" xmlns=\"http://www.ibm.com/software/analytics/spss/xml/visualization\" xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xsi:schemaLocation=\"http://www.ibm.com/software/analytics/spss/xml/visualization http://www.ibm.com/software/analytics/spss/xml/visualization/vizml-3.0.xsd\">\n"
			+ "  <!--  Extensions  -->\n"
			+ "  <extension id=\"extension_1022789\" styleCycleRepository=\"styleCycleRepository\"/>\n"
			+ "  <!--  Size  -->\n"
			+ "  <location id=\"location_1022785\" method=\"fixed\" part=\"left\" value=\"0px\"/>\n"
			+ "  <location id=\"location_1022786\" method=\"fixed\" part=\"right\" value=\"625px\"/>\n"
			+ "  <location id=\"location_1022787\" method=\"fixed\" part=\"top\" value=\"0px\"/>\n"
			+ "  <location id=\"location_1022788\" method=\"fixed\" part=\"bottom\" value=\"500px\"/>\n"
			+ "  <!--  Data  -->\n"
			+ "  <embeddedSource id=\"source0\">\n"
			+ "    <names>V4;$WEIGHT</names>\n"
			+ "    <types>double;double</types>\n"
			+ "    {0}\n"
			+ "  </embeddedSource>\n\n"
			+ "  <embeddedSource id=\"source1\">\n"
			+ "    <names>V6;V7;V8</names>\n"
			+ "    <types>double;double;string</types>\n"
			+ "    {1}\n"
			+ "  </embeddedSource>\n  \n"
			+ "  <sourceVariable id=\"variable4\" categorical=\"false\" creator=\"external_datasource\" key=\"false\" label=\"Current Salary\" shortLabel=\"salary\" source=\"source0\" sourceName=\"V4\" weight=\"false\">\n"
			+ "    <format hiddenseparator=\"false\" minimumFractionDigits=\"0\" />\n"
			+ "  </sourceVariable>\n"
			+ "  <sourceVariable id=\"variable5\" categorical=\"false\" creator=\"internal_aggregate\" key=\"false\" label=\"Frequency\" shortLabel=\"Frequency\" source=\"source0\" sourceName=\"$WEIGHT\" weight=\"true\"/>\n\n"
			+ "  <sourceVariable categorical=\"false\" creator=\"external_datasource\" id=\"variable6\" key=\"false\" source=\"source1\" sourceName=\"V6\" weight=\"false\">\n"
			+ "  </sourceVariable>\n"
			+ "  <sourceVariable categorical=\"false\" id=\"variable7\" key=\"false\" source=\"source1\" sourceName=\"V7\" weight=\"false\">\n"
			+ "    <extension id=\"extension_1022845\" statistic=\"numberOfCases\"/>\n"
			+ "  </sourceVariable>\n"
			+ "  <sourceVariable categorical=\"true\" creator=\"external_datasource\" id=\"variable8\" key=\"false\" source=\"source1\" sourceName=\"V8\" weight=\"false\">\n"
			+ "  </sourceVariable>\n  \n"
			+ "  <!--  Structure  -->\n"
			+ "  <graph cellStyle=\"facetLabel_data_1s\" id=\"frame_data_1\" style=\"frame_data_1s\">\n"
			+ "    <!--  Size  -->\n"
			+ "    <location id=\"location_1022796\" method=\"fixed\" part=\"left\" value=\"1%\"/>\n"
			+ "    <location id=\"location_1022797\" method=\"fixed\" part=\"top\" value=\"1%\"/>\n"
			+ "    <location id=\"location_1022798\" method=\"fixed\" part=\"bottom\" value=\"99%\"/>\n"
			+ "    <location id=\"location_1022799\" method=\"fixed\" part=\"right\" value=\"99%\"/>\n"
			+ "    <coordinates id=\"coordinates_33\">\n"
			+ "      <dimension id=\"dimension_34\" lowerMargin=\"5%\" upperMargin=\"5%\">\n"
			+ "        <axis combineAxisLabels=\"true\" id=\"axis_axisx_1\" repeat=\"never\" style=\"axis_axisx_1s\">\n" +
			"        <label style=\"axislabelstyle\"><text >{3}</text></label>\n" +
			" \t     <majorTicks markStyle=\"majorTicksStyle5\" style=\"majorTicksStyle\" tickFrameStyle=\"majorTicksStyle3\"/> \t\t</axis>\n"+
			"      </dimension>\n"
			+ "      <dimension id=\"dimension_47\" upperMargin=\"5%\">\n"
			+ "        <axis combineAxisLabels=\"true\" id=\"axis_axisy_1\" repeat=\"never\" style=\"axis_axisy_1s\">\n" +
			"        <label style=\"axislabelstyle\"><text >{4}</text></label>\n" +
			"\t\t <majorTicks markStyle=\"majorTicksStyle6\" style=\"majorTicksStyle2\" tickFrameStyle=\"majorTicksStyle4\"/>\t\t</axis>\n"+
			"      </dimension>\n"
			+ "    </coordinates>\n"
			+ "    <facetLayout id=\"facetLayout_60\" topDown=\"true\"/>\n"
			+ "    <interval id=\"element_histogram_1\" dot=\"false\" labelCollisionHandling=\"none\" name=\"element_histogram_1\" showCollidingLabels=\"true\" style=\"intervalStyle\">\n"
			+ "      <binStatistic binCount=\"27\"/>\n"
			+ "      <summaryStatistic method=\"count\"/>\n"
			+ "      <x variable=\"variable4\"/>\n"
			+ "    </interval>\n"
			+ "    <line breakRepresentation=\"wings\" dot=\"false\" id=\"element_simpleline_1\" labelCollisionHandling=\"none\" name=\"element_simpleline_1\" showCollidingLabels=\"true\" style=\"distLineStyle0\">\n"
			+ "      <styleBy id=\"styleBy8\" styleCycle=\"styleCycleDefault\" variable=\"variable8\"/>\n"
			+ "      <x variable=\"variable6\"/>\n"
			+ "      <y variable=\"variable7\"/>\n" + "    </line>\n"
			+ "    <lineGuide style=\"originLineStyle\" y=\"0\"/>\n"
			+ "  </graph>\n" + "  <!--  Styles  -->\n"
			+ "  <style font-family=\"SansSerif\" font-size=\"8pt;6pt;\" id=\"container\" pattern=\"0\" stroke-linecap=\"butt\" text-fit=\"true\">\n"
			+ "    <style color=\"white\" color2=\"transparent\" id=\"frame_graph_1s\"/>\n"
			+ "    <style color=\"transparent\" color2=\"transparent\" id=\"frame_data_1s\"/>\n"
			+ "    <style color=\"#F0F0F0\" color2=\"black\" id=\"facetLabel_data_1s\"/>\n"
			+ "    <style color=\"black\" id=\"axis_axisx_1s\" stroke-width=\"0.5pt\"/>\n" +
			"    <style color=\"black\" id=\"axis_axisy_1s\" stroke-width=\"0.5pt\"/>\n" +
			"    <style id=\"intervalStyle\" visible=\"{2}\" color=\"#D3CE97\" color2=\"black\" depth=\"75%\" font-family=\"Arial\" pattern=\"0\" stroke-width=\"1px\" width=\"100%\"/>\n"
			+ "    <style id=\"distLineStyle0\" color=\"blue\" color2=\"transparent\" depth=\"80%\" font-family=\"Arial\" opacity=\"1.0\" stroke-width=\"2px\"/>\n"
			+ "    <style id=\"originLineStyle\"/>\n" +
			"\t<style id=\"majorTicksStyle\" color=\"black\" font-size=\"5pt,4pt,\"/>\n" +
			"\t<style id=\"majorTicksStyle2\" color=\"black\" font-size=\"5pt,4pt,\"/>\n" +
			"\t<style id=\"majorTicksStyle3\" visible=\"false\"/>\n" +
			"\t<style id=\"majorTicksStyle4\" visible=\"false\"/>\n" +
			"\t<style id=\"majorTicksStyle5\" color=\"black\" stroke-width=\"1pt\"/>\n" +
			"\t<style id=\"majorTicksStyle6\" color=\"black\" stroke-width=\"1pt\"/>\n" +
			"\t<style color=\"black\" color2=\"transparent\" font-size=\"7pt\" font-style=\"regular\" font-weight=\"bold\" padding=\"1px\" id=\"axislabelstyle\"/>\n" +
			"  </style>\n"
			+ "  <styleCycle id=\"styleCycleDefault\">\n"
			+ "    <cycle>\n"
			+ "      <style color=\"#3E58AC\"/>\n"
			+ "      <style color=\"#2EB848\"/>\n"
			+ "      <style color=\"#D3CE97\"/>\n"
			+ "      <style color=\"#7C287D\"/>\n"
			+ "      <style color=\"#FBF873\"/>\n"
			+ "      <style color=\"#EF3338\"/>\n"
			+ "      <style color=\"#48C2C5\"/>\n"
			+ "      <style color=\"#CCCCCC\"/>\n"
			+ "      <style color=\"#7AAAD5\"/>\n"
			+ "      <style color=\"#0A562C\"/>\n"
			+ "      <style color=\"#F8981D\"/>\n"
			+ "      <style color=\"#DDBAF1\"/>\n"
			+ "      <style color=\"#1A5F76\"/>\n"
			+ "      <style color=\"#CCFFCC\"/>\n"
			+ "      <style color=\"#BB3F7F\"/>\n"
			+ "      <style color=\"#999999\"/>\n"
			+ "      <style color=\"#000000\"/>\n"
			+ "      <style color=\"#B6E7E8\"/>\n"
			+ "      <style color=\"#FFFFFF\"/>\n"
			+ "      <style color=\"#797AA7\"/>\n"
			+ "      <style color=\"#70DC84\"/>\n"
			+ "      <style color=\"#333333\"/>\n"
			+ "      <style color=\"#ACD0EE\"/>\n"
			+ "      <style color=\"#A21619\"/>\n"
			+ "      <style color=\"#5D61FF\"/>\n"
			+ "      <style color=\"#E4E4E4\"/>\n"
			+ "      <style color=\"#248BAC\"/>\n"
			+ "      <style color=\"#B89BC9\"/>\n"
			+ "      <style color=\"#666666\"/>\n"
			+ "      <style color=\"#0D8D46\"/>\n" + "    </cycle>\n"
			+ "    <extension immutables=\"1\"/>\n" + "  </styleCycle>\n"
			+ "</visualization>";

	/**
	 * Template for getRangeImage: {0} histogram rows, {1} band rows of x;height;series, {2}
	 * histogram visibility, {3} and {4} axis labels. The bin count is the literal 27, and the area
	 * element's style cycle holds a single half-transparent style.
	 */
	private static String rangeHist = "<?xml version=\"1.0\"?>\n\n"
			+ "<visualization creator=\"en\" date=\"2011-10-20\" description=\"Area of count by jobcat\" id=\"frame_graph_1\" lang=\"en-US\" style=\"frame_graph_1s\" type=\"20000001\" version=\"1.4\" xmlns=\"http://www.ibm.com/software/analytics/spss/xml/visualization\" xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xsi:schemaLocation=\"http://www.ibm.com/software/analytics/spss/xml/visualization http://www.ibm.com/software/analytics/spss/xml/visualization/vizml-3.0.xsd\">\n"
			+ "  <!-- Size -->\n"
			+ "  <location method=\"fixed\" part=\"left\" value=\"0px\"/>\n"
			+ "  <location method=\"fixed\" part=\"right\" value=\"625px\"/>\n"
			+ "  <location method=\"fixed\" part=\"top\" value=\"0px\"/>\n"
			+ "  <location method=\"fixed\" part=\"bottom\" value=\"500px\"/>\n"
			+ "  <!-- Data -->\n"
			+ "  <embeddedSource id=\"source0\">\n"
			+ "    <names>V4;$WEIGHT</names>\n"
			+ "    <types>double;double</types>\n" + "    {0}\n"
			+ "  </embeddedSource>\n" + "  <embeddedSource id=\"source1\">\n"
			+ "    <names>V6;V7;V8</names>\n"
			+ "    <types>double;double;string</types>\n" + "    {1}\n"
			+ "  </embeddedSource>\n"
			+ "  <sourceVariable id=\"variable4\" categorical=\"false\" creator=\"external_datasource\" key=\"false\" label=\"Current Salary\" shortLabel=\"salary\" source=\"source0\" sourceName=\"V4\" weight=\"false\">\n"
			+ "    <format hiddenseparator=\"false\" minimumFractionDigits=\"0\" />\n"
			+ "  </sourceVariable>\n"
			+ "  <sourceVariable id=\"variable5\" categorical=\"false\" creator=\"internal_aggregate\" key=\"false\" label=\"Frequency\" shortLabel=\"Frequency\" source=\"source0\" sourceName=\"$WEIGHT\" weight=\"true\"/>\n"
			+ "  <sourceVariable id=\"variable6\" categorical=\"false\" creator=\"external_datasource\" key=\"false\" source=\"source1\" sourceName=\"V6\" weight=\"false\"/>\n"
			+ "  <sourceVariable id=\"variable7\" categorical=\"false\" key=\"false\" source=\"source1\" sourceName=\"V7\" weight=\"false\">\n"
			+ "    <extension statistic=\"numberOfCases\"/>\n"
			+ "  </sourceVariable>\n"
			+ "  <sourceVariable id=\"variable8\" categorical=\"true\" creator=\"external_datasource\" key=\"false\" source=\"source1\" sourceName=\"V8\" weight=\"false\">\n"
			+ "  </sourceVariable>\n"
			+ "  <!-- Structure -->\n"
			+ "  <graph cellStyle=\"graphStyle2\" style=\"graphStyle\">\n"
			+ "    <!-- Size -->\n"
			+ "    <location method=\"fixed\" part=\"left\" value=\"1%\"/>\n"
			+ "    <location method=\"fixed\" part=\"top\" value=\"1%\"/>\n"
			+ "    <location method=\"fixed\" part=\"bottom\" value=\"99%\"/>\n"
			+ "    <location method=\"fixed\" part=\"right\" value=\"99%\"/>\n"
			+ "    <coordinates>\n"
			+ "      <dimension lowerMargin=\"5%\" upperMargin=\"5%\">\n"
			+ "        <axis combineAxisLabels=\"true\" repeat=\"never\" style=\"axisStyle\">\n" +
			"        <label style=\"axislabelstyle\"><text >{3}</text></label>\n" +
			" \t     <majorTicks markStyle=\"majorTicksStyle5\" style=\"majorTicksStyle\" tickFrameStyle=\"majorTicksStyle3\"/> \t\t</axis>\n"+
			"      </dimension>\n"
			+ "      <dimension  upperMargin=\"5%\">\n"
			+ "        <axis combineAxisLabels=\"true\" repeat=\"never\" style=\"axisStyle2\">\n" +
			"        <label style=\"axislabelstyle\"><text >{4}</text></label>\n" +
			"\t\t <majorTicks markStyle=\"majorTicksStyle6\" style=\"majorTicksStyle2\" tickFrameStyle=\"majorTicksStyle4\"/>\t\t</axis>\n"+
			"      </dimension>\n" + "    </coordinates>\n"
			+ "    <facetLayout topDown=\"true\"/>\n"
			+ "    <interval id=\"element_histogram_1\" dot=\"false\" labelCollisionHandling=\"none\" name=\"element_histogram_1\" showCollidingLabels=\"true\" style=\"intervalStyle\">\n"
			+ "      <binStatistic binCount=\"27\"/>\n"
			+ "      <summaryStatistic method=\"count\"/>\n"
			+ "      <x variable=\"variable4\"/>\n"
			+ "    </interval>\n"
			+ "    <area id=\"element_simpleline_1\" breakRepresentation=\"wings\" dot=\"false\" labelCollisionHandling=\"none\" name=\"element_simpleline_1\" showCollidingLabels=\"true\" style=\"areaStyle\">\n"
			+ "      <styleBy styleCycle=\"styleCycleDefault\" variable=\"variable8\"/>\n"
			+ "      <x variable=\"variable6\"/>\n"
			+ "      <y variable=\"variable7\"/>\n" + "    </area>\n"
			+ "    <lineGuide style=\"originLineStyle\" y=\"0\"/>\n"
			+ "  </graph>\n" + "  <!-- Styles -->\n"
			+ "  <style id=\"intervalStyle\" color=\"#D3CE97\" color2=\"black\" visible=\"{2}\" depth=\"75%\" font-family=\"Arial\" pattern=\"0\" stroke-width=\"1px\" width=\"100%\"/>\n"
			+ "  <style id=\"areaStyle\" color=\"blue\" color2=\"transparent\" depth=\"80%\" font-family=\"Arial\" opacity=\"1.0\" stroke-width=\"2px\"/>\n"
			+ "  <style id=\"graphStyle\" color=\"transparent\" color2=\"transparent\" font-family=\"Arial\"/>\n"
			+ "  <style color=\"white\" color2=\"transparent\" id=\"frame_graph_1s\"/>\n"
			+ "  <style id=\"graphStyle2\" color=\"#F0F0F0\" color2=\"black\"/>\n"
			+ "  <style id=\"axisStyle\" color=\"black\" stroke-width=\"0.5pt\"/>\n"
			+ "  <style id=\"axisStyle2\" color=\"black\" stroke-width=\"0.5pt\"/>\n" +
			"  <style id=\"originLineStyle\"/>\n" +
			"\t<style id=\"majorTicksStyle\" color=\"black\" font-size=\"5pt,4pt,\"/>\n" +
			"\t<style id=\"majorTicksStyle2\" color=\"black\" font-size=\"5pt,4pt,\"/>\n" +
			"\t<style id=\"majorTicksStyle3\" visible=\"false\"/>\n" +
			"\t<style id=\"majorTicksStyle4\" visible=\"false\"/>\n" +
			"\t<style id=\"majorTicksStyle5\" color=\"black\" stroke-width=\"1pt\"/>\n" +
			"\t<style id=\"majorTicksStyle6\" color=\"black\" stroke-width=\"1pt\"/>\n" +
			"\t<style color=\"black\" color2=\"transparent\" font-size=\"7pt\" font-style=\"regular\" font-weight=\"bold\" padding=\"1px\" id=\"axislabelstyle\"/>\n" +
			"  <!-- Style Cycles -->\n"
			+ "  <styleCycle id=\"styleCycleDefault\">\n"
			+ "    <cycle>\n"
			+ "      <style color=\"#3E58AC\" color2=\"#3E58AC\" opacity=\".5\"/>\n"
			+ "    </cycle>\n"
			+ "    <extension immutables=\"1\"/>\n"
			+ "  </styleCycle>\n" + "</visualization>";


	/**
	 * Template for getCategoricalImage, visible to the whole package: {0} data rows of
	 * category;value, {1} expected rows of the same form, {2} visibility of the data bars, {3} and
	 * {4} axis labels. Both bar elements sit in one coordinates block, and the second uses a
	 * half-transparent blue style so expected bars are drawn over the data bars.
	 */
	static String categoricalChart = "<?xml version=\"1.0\"?>\n\n"
		+ "<visualization creator=\"en\" date=\"2012-03-09\" description=\"Bar of count by jobcat\" lang=\"en-US\" style=\"visualizationStyle\" type=\"21000000\" version=\"1.4\" xmlns=\"http://www.ibm.com/software/analytics/spss/xml/visualization\" xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xsi:schemaLocation=\"http://www.ibm.com/software/analytics/spss/xml/visualization http://www.ibm.com/software/analytics/spss/xml/visualization/vizml-3.0.xsd\">\n"
		+ "  <!-- Size -->\n"
		+ "  <location method=\"fixed\" part=\"left\" value=\"0px\"/>\n"
		+ "  <location method=\"fixed\" part=\"right\" value=\"625px\"/>\n"
		+ "  <location method=\"fixed\" part=\"top\" value=\"0px\"/>\n"
		+ "  <location method=\"fixed\" part=\"bottom\" value=\"500px\"/>\n"
		+ "  <!-- Data -->\n"
		+ "  <embeddedSource id=\"source0\">\n"
		+ "    <names>V4;$COUNT</names>\n"
		+ "    <types>string;double</types>\n"
		+ "    <labels>;</labels>\n"
		+ "    <labelColumns>;</labelColumns>\n"
		+ "    {0}\n"
		+ "  </embeddedSource>\n"
		+ "  <embeddedSource id=\"source1\">\n"
		+ "    <names>V8;V9</names>\n"
		+ "    <types>string;double</types>\n"
		+ "    <labels>;</labels>\n"
		+ "    <labelColumns>;</labelColumns>\n"
		+ "    {1}\n"
		+ "  </embeddedSource>\n"
		+ "  <sourceVariable id=\"variable4\" categorical=\"true\" creator=\"external_datasource\" key=\"false\" label=\"Employment Category\" shortLabel=\"Employment Category\" source=\"source0\" sourceName=\"V4\" weight=\"false\">\n"
		+ "  </sourceVariable>\n"
		+ "  <sourceVariable id=\"variable5\" categorical=\"false\" key=\"false\" label=\"Count\" shortLabel=\"Count\" source=\"source0\" sourceName=\"$COUNT\" weight=\"false\">\n"
		+ "    <extension statistic=\"numberOfCases\"/>\n"
		+ "  </sourceVariable>\n"
		+ "  <sourceVariable id=\"variable8\" categorical=\"true\" creator=\"external_datasource\" key=\"false\" label=\"Employment Category\" shortLabel=\"Employment Category\" source=\"source1\" sourceName=\"V8\" weight=\"false\">\n"
		+ "  </sourceVariable>\n"
		+ "  <sourceVariable id=\"variable9\" categorical=\"false\" key=\"false\" label=\"Count\" shortLabel=\"Count\" source=\"source1\" sourceName=\"V9\" weight=\"false\">\n"
		+ "    <extension statistic=\"numberOfCases\"/>\n"
		+ "  </sourceVariable>\n"
		+ "  <intervalDomain id=\"domain7\" date=\"false\">\n"
		+ "    <range exact=\"false\" max=\"0\" min=\"0\"/>\n"
		+ "  </intervalDomain>\n"
		+ "  <!-- Structure -->\n"
		+ "  <graph cellStyle=\"graphStyle2\" style=\"graphStyle\">\n"
		+ "    <!-- Size -->\n"
		+ "    <location method=\"fixed\" part=\"left\" value=\"1%\"/>\n"
		+ "    <location method=\"fixed\" part=\"top\" value=\"1%\"/>\n"
		+ "    <location method=\"fixed\" part=\"bottom\" value=\"99%\"/>\n"
		+ "    <location method=\"fixed\" part=\"right\" value=\"99%\"/>\n"
		+ "    <coordinates>\n"
		+ "      <dimension lowerMargin=\"5%\" upperMargin=\"5%\">\n"
		+ "        <axis combineAxisLabels=\"true\" repeat=\"never\" style=\"axisStyle\">\n"
		+ "        <label style=\"axislabelstyle\"><text >{3}</text></label>\n"
		+ " \t     <majorTicks markStyle=\"majorTicksStyle5\" style=\"majorTicksStyle\" tickFrameStyle=\"majorTicksStyle3\"/> \t\t</axis>\n"
		+ "      </dimension>\n"
		+ "      <dimension domain=\"domain7\" unionDomain=\"true\" upperMargin=\"5%\">\n"
		+ "        <axis combineAxisLabels=\"true\" repeat=\"never\" style=\"axisStyle2\">\n"
		+ "        <label style=\"axislabelstyle\"><text >{4}</text></label>\n"
		+ "\t\t <majorTicks markStyle=\"majorTicksStyle6\" style=\"majorTicksStyle2\" tickFrameStyle=\"majorTicksStyle4\"/>\t\t</axis>\n"
		+ "      </dimension>\n"
		+ "    </coordinates>\n"
		+ "    <facetLayout topDown=\"true\"/>\n"
		+ "    <interval id=\"element_bar_1\" dot=\"false\" labelCollisionHandling=\"none\" name=\"element_bar_1\" showCollidingLabels=\"true\" style=\"intervalStyle\">\n"
		+ "      <x variable=\"variable4\"/>\n"
		+ "      <y variable=\"variable5\"/>\n"
		+ "    </interval>\n"
		+ "    <interval id=\"element_bar_2\" dot=\"false\" labelCollisionHandling=\"none\" name=\"element_bar_2\" showCollidingLabels=\"true\" style=\"intervalStyle2\">\n"
		+ "      <x variable=\"variable8\"/>\n"
		+ "      <y variable=\"variable9\"/>\n"
		+ "    </interval>\n"
		+ "  </graph>\n"
		+ "  <!-- Styles -->\n"
		+ "  <style id=\"intervalStyle\" color=\"#D3CE97\" color2=\"black\" visible=\"{2}\" depth=\"75%\" font-family=\"Arial\" pattern=\"0\" size=\"75%\" stroke-width=\"1px\"/>\n"
		+ "  <style id=\"intervalStyle2\" color=\"blue\" color2=\"black\" depth=\"75%\" font-family=\"Arial\" opacity=\".5\" pattern=\"0\" size=\"75%\" stroke-width=\"1px\"/>\n"
		+ "  <style id=\"graphStyle\" color=\"transparent\" color2=\"transparent\" font-family=\"Arial\"/>\n"
		+ "  <style id=\"visualizationStyle\" color=\"white\" color2=\"transparent\" />\n"
		+ "  <style id=\"graphStyle2\" color=\"#F0F0F0\" color2=\"black\"/>\n"
		+ "  <style id=\"axisStyle\" color=\"black\" stroke-width=\"0.5pt\"/>\n"
		+ "  <style id=\"axisStyle2\" color=\"black\" stroke-width=\"0.5pt\"/>\n"
		+ "\t<style id=\"majorTicksStyle\" color=\"black\" font-size=\"5pt,4pt,\"/>\n"
		+ "\t<style id=\"majorTicksStyle2\" color=\"black\" font-size=\"5pt,4pt,\"/>\n"
		+ "\t<style id=\"majorTicksStyle3\" visible=\"false\"/>\n"
		+ "\t<style id=\"majorTicksStyle4\" visible=\"false\"/>\n"
		+ "\t<style id=\"majorTicksStyle5\" color=\"black\" stroke-width=\"1pt\"/>\n"
		+ "\t<style id=\"majorTicksStyle6\" color=\"black\" stroke-width=\"1pt\"/>\n"
		+ "\t<style color=\"black\" color2=\"transparent\" font-size=\"7pt\" font-style=\"regular\" font-weight=\"bold\" padding=\"1px\" id=\"axislabelstyle\"/>\n"
		+ "</visualization>";
	
	/**
	 * Every member is static; this constructor sets nothing.
	 */
	public DistributionImageUtil() {
		
	}

	/**
	 * Renders a histogram of the bins with one renderer-drawn line per parameter set of a
	 * continuous distribution. Exponential lines take one parameter each; every other type takes
	 * two per line, read as primary then secondary parameter.
	 */
	public static BufferedImage getScaleImage(String fieldName, Vector<SimulationHelper.HistoBin> bins, DistributionType distribution, Double[] parameters, int width, int height) {
		// Only both inputs null stops here: bins null draws the lines alone over hidden
		// placeholder bars, and parameters null draws the histogram alone.
		if(bins == null&& parameters == null )
			return null;
		// Colour of the histogram bars, passed as {4}.
		String fillColor = "#D3CE97";
		// Colours for successive lines; the expressions below take the line number modulo 5, so
		// the sixth line is blue again.
		String[] lineColors = new String[] {"blue", "red", "yellow", "gray", "black" };
		VisualizationFactory visFactory = VisualizationFactory.getInstance();
		BufferedImage image = null;
		try {
			// Only the leading non-null parameters count: [2.0, null, 5.0] gives size 1, which the
			// pair loop and the placeholder rows use; the exponential loop below walks the whole
			// array instead.
			int size = getValidParametersCount(parameters);
			String histVisible = "true";
			// The value 2 is used only with placeholder rows; real bins overwrite it below.
			int binCount = 2;
			// Each row reads "<row>x;weight</row>", matching the V4 and $WEIGHT columns of source0
			// in the template.
			StringBuffer dataBuffer = new StringBuffer();
			// With no bins, rows of weight 1 only give the x-axis a span for the lines, and the
			// histogram is hidden further down.
			if(bins == null) {
				// Normal spans 0 to twice the first parameter: a first parameter of 50 gives rows
				// at 0 and 100.0. With no valid parameter only the row at 0 is written.
				if( distribution == DistributionType.NORMAL) {
					dataBuffer.append("<row>").append(0).append(";").append(1).append("</row>");
					if(size > 0) 
						dataBuffer.append("<row>").append(2*parameters[0]).append(";").append(1).append("</row>");
				}	
				else if(distribution == DistributionType.WEIBULL) {
					// Weibull uses the same span rule as normal, 0 to twice the first parameter.
					dataBuffer.append("<row>").append(0).append(";").append(1).append("</row>");
					if(size > 0) 
						dataBuffer.append("<row>").append(2*parameters[0]).append(";").append(1).append("</row>");
				}
					
				else if( distribution == DistributionType.UNIFORM ) {
					// Uniform writes rows at both bounds and their midpoint: bounds 2 and 8 give
					// rows at 2.0, 5.0 and 8.0. With fewer than two valid parameters no row is
					// written at all.
					if(size > 1) {
						dataBuffer.append("<row>").append(parameters[0]).append(";").append(1).append("</row>");
						dataBuffer.append("<row>").append((parameters[0]+parameters[1])/2).append(";").append(1).append("</row>");
						dataBuffer.append("<row>").append(parameters[1]).append(";").append(1).append("</row>");
					}
				}
					
				else if( distribution == DistributionType.GAMMA ) {
					// Gamma uses the fixed span 0 to 20, whatever its parameters.
					dataBuffer.append("<row>").append(0).append(";").append(1).append("</row>");
					dataBuffer.append("<row>").append(20).append(";").append(1).append("</row>");
				}
				else if( distribution == DistributionType.BETA ){
					// Beta uses the fixed span 0 to 1.
					dataBuffer.append("<row>").append(0).append(";").append(1).append("</row>");
					dataBuffer.append("<row>").append(1).append(";").append(1).append("</row>");
				}
				else if( distribution == DistributionType.EXPONENTIAL){
					// Exponential uses the fixed span 0 to 5.
					dataBuffer.append("<row>").append(0).append(";").append(1).append("</row>");
					dataBuffer.append("<row>").append(5).append(";").append(1).append("</row>");
				}
				else {
					// Any other distribution type falls back to the span 0 to 10.
					dataBuffer.append("<row>").append(0).append(";").append(1).append("</row>");
					dataBuffer.append("<row>").append(10).append(";").append(1).append("</row>");
				}
				// Hides the placeholder bars through the visible attribute of intervalStyle,
				// argument {3}.
				histVisible = "false";
			}	
			else {			
				// One row per bin: its boundary as x and its count as the weight column.
				for (SimulationHelper.HistoBin bin: bins) {
					dataBuffer.append("<row>").append(bin.getBoundary()).append(";").append(bin.getCount()).append("</row>");
				}
				// The template re-bins with this count, so the drawn bars match the number of
				// given bins.
				binCount = bins.size();
			}
			int index = 0;
			String distLineStyles = "";
			String distStr = "";
			// Builds two strings in step: distStr holds line elements that name the distribution
			// and its parameters, and distLineStyles holds style elements whose ids match those
			// lines.
			if(parameters != null) {
				// Every non-null entry in the whole array becomes its own line here, not only the
				// leading run: [0.5, null, 2.0] draws two lines, styled distLineStyle0 and
				// distLineStyle1.
				if(distribution == DistributionType.EXPONENTIAL ){
					for(int i = 0; i< parameters.length; i++) {
						if(parameters[i] != null) {
							distStr += "<line style=\"distLineStyle"+index+"\">\n <distributionStatistic distribution=\"";
							distStr += distribution.toString()+"\"";
							distStr += " parameter=\"" + parameters[i]+"\" ";
							distStr += " />\n<x variable=\"variable4\"/></line>\n";
							// The id is built from index before index++ runs inside the colour
							// subscript, so id and colour use the same value and the id equals the
							// one just written into distStr; index then counts the lines drawn.
							distLineStyles += "    <style id=\"distLineStyle"+index+"\" color=\""+lineColors[index++%lineColors.length]+"\" color2=\"transparent\" depth=\"80%\" font-family=\"Arial\" opacity=\"1.0\" stroke-width=\"2px\"/>\n";
						}
					}	
				}
				else {
					// Two-parameter types: index moves by two per line and so stays even, and the
					// loop counter i only bounds the number of tries. Size 5 draws pairs (0,1) and
					// (2,3) and ignores the fifth value; the style ids are distLineStyle0,
					// distLineStyle2 and so on.
					index = 0;
					for(int i = 0 ; i< size; i++) {
						if(index%2 == 0 && index +1 < size) {
							if( parameters[index] != null && parameters[index+1] != null) {
								distStr += "<line style=\"distLineStyle"+index+"\">\n <distributionStatistic distribution=\"";
								distStr += distribution.toString()+"\"";
								distStr += " parameter=\"" + parameters[index] + "\" ";
								// Colours cycle through the five line colours.
								distLineStyles += "    <style id=\"distLineStyle"+index+"\" color=\""+lineColors[index/2%lineColors.length]+"\" color2=\"transparent\" depth=\"80%\" font-family=\"Arial\" opacity=\"1.0\" stroke-width=\"2px\"/>\n";
								// The second value of a pair becomes the secondary parameter:
								// [10.0, 2.0] yields parameter 10.0 and secondaryParameter 2.0.
								distStr += " secondaryParameter=\""+parameters[index+1] +"\" ";
								distStr += " />\n<x variable=\"variable4\"/></line>\n";
								// Moving to the next pair; once index+1 reaches size the remaining
								// iterations write nothing.
								index+=2;
							}
						}
					}
				}
			}
			// Argument order matches the histWithDist placeholders. Row and element strings are
			// passed whole and inserted as given, while binCount is an Integer and goes through
			// MessageFormat number formatting. fieldName is inserted as is, so it must not carry
			// XML markup characters.
			String visXml = MessageFormat.format(histWithDist, dataBuffer.toString(), binCount, distStr, histVisible, fillColor, distLineStyles, fieldName, "Frequency");
			// Parses the filled XML and renders it at width by height; any parse or render
			// exception of the two caught types leaves image null.
			VisualizationSpecification visSpec = new VisualizationSpecification(new StringReader(visXml));
			Visualization vis = visFactory.makeVisualization(visSpec);
			vis.setOutputSize(width, height);
			image = vis.makeImage();
		} catch (IOException e) {
			// The failure is only printed, so callers see it solely as a null return.
			e.printStackTrace();
		} catch (VisualizationException e) {
			e.printStackTrace();
		}
		return image;
	}

	/**
	 * Renders observed discrete values as bars with expected probability bars for each parameter
	 * set of a binomial, negative binomial, Poisson or Bernoulli distribution. Parameter sets of
	 * numOfParams entries lie back to back, and numOfParams must be positive for the stepping
	 * loops to advance. Values become categories 1, 2, 3 in the collection's iteration order.
	 */
	public static BufferedImage getDiscreteImage(String fieldName, Collection<Double> values, UIHelper.DistributionType distribution, Double[] parameters, int numOfParams, int width, int height) {
		if(values == null&& parameters == null )
			return null;
		String fillColor = "#D3CE97";
		String[] barColors = new String[] {"blue", "red", "yellow", "gray", "black" };
		VisualizationFactory visFactory = VisualizationFactory.getInstance();
		BufferedImage image = null;
		try {
			// Eight bars without data; with data the bar count equals the number of values, and
			// every probability array below is cut to that length.
			int numOfBars = values == null?8:values.size();
			String histVisible = "true";
			StringBuffer dataBuffer = new StringBuffer();
			if(values == null) {
				// Widens the placeholder bar count so each set's likely outcomes fit, keeping the
				// largest need across sets.
				for(int index = 0; index<parameters.length; index+=numOfParams) {
					// A binomial set (n, p) needs n bars: n of 20 gives 20 bars. The check reads
					// parameters[index+1], so each set needs at least two entries.
					if( distribution == UIHelper.DistributionType.Binomial) {
						if(parameters[index] != null && parameters[index+1] != null)
							if( parameters[index] != null && parameters[index] > numOfBars)
								numOfBars = parameters[index].intValue();
					}
					else if( distribution == UIHelper.DistributionType.NegativeBinomialFailures || distribution == UIHelper.DistributionType.NegativeBinomialTrials) {
						// Negative binomial asks for twice r; r of 6 gives 12 bars.
						if(parameters[index] != null && parameters[index+1] != null)
							if( parameters[index] != null && 2 * parameters[index] > numOfBars)
								numOfBars = 2 * parameters[index].intValue();
					}
					else if( distribution == UIHelper.DistributionType.Poisson){
						// Poisson compares twice the mean with the current count but stores twice
						// the truncated mean: a mean of 4.7 compares 9.4 with 8 and sets 2 × 4 = 8
						// bars.
						if(parameters[index] != null && 2 * parameters[index] > numOfBars)
							numOfBars = 2 * parameters[index].intValue();
					}
					else if( distribution == UIHelper.DistributionType.Bernoulli){
						// Bernoulli always sets exactly two bars, for outcomes 0 and 1.
						numOfBars = 2;
					}
				}
				// Placeholder rows "i;1;1": category i, count 1, series 1, hidden below.
				for (int i = 1; i<=numOfBars; i++) {
					dataBuffer.append("<row>").append(i).append(";").append(1).append(";").append(1).append("</row>");
				}
				histVisible = "false";
			}	
			else {
				// Categories are numbered from 1 and every data row belongs to series 1, so all
				// data bars share one colour entry, fillColor.
				int index = 1;
				for(Double d: values) {
					dataBuffer.append("<row>").append(index).append(";").append(d).append(";").append(1).append("</row>");
					index++;
				}
			}
			
			// isIterate turns true when there is more than one parameter set, and then widens the
			// probability bars from 90% to 100%.
			boolean isIterate = false;
			String distBarStyleCycles = "";
			StringBuffer distBuffer = new StringBuffer();
			if(parameters != null) {
				// One probability array per set that has its needed values; a set with a needed
				// null is skipped and takes no series number.
				ArrayList<double[]> distData = new ArrayList<double[]>();
				for(int index = 0; index<parameters.length; index+=numOfParams) {
					if( distribution == UIHelper.DistributionType.Binomial){
						if(parameters[index] == null || parameters[index+1] == null)
							continue;
						// Binomial sets are (n, p), with n truncated to an int.
						distData.add(getBinomialDist(parameters[index].intValue(),parameters[index+1], numOfBars));
					}
					else if( distribution == UIHelper.DistributionType.NegativeBinomialFailures || distribution == UIHelper.DistributionType.NegativeBinomialTrials){
						if(parameters[index] == null || parameters[index+1] == null)
							continue;
						// Negative binomial sets are (r, p), with r truncated; r below 1 returns
						// null, which writes no rows yet still uses a series number.
						distData.add(getNegBinomialDist(parameters[index].intValue(),parameters[index+1], numOfBars));
					}
					else if( distribution == UIHelper.DistributionType.Poisson){
						if(parameters[index] == null)
							continue;
						// Poisson sets use their first entry as the mean.
						distData.add(getPoissonDist(parameters[index], numOfBars));
					}
					else if( distribution == UIHelper.DistributionType.Bernoulli){
						if(parameters[index] == null)
							continue;
						// Bernoulli sets use their first entry as p.
						distData.add(getBernoulliDist(parameters[index], numOfBars));
					}
				}
				// Array entry n is outcome n, drawn at category n+1 so outcome 0 lines up with the
				// first bar; m+1 is the series, which picks the colour from the cycle built below.
				for(int m = 0; m< distData.size(); m++) {
					double[] aDist = distData.get(m);
					for(int n = 0; aDist != null && n<aDist.length; n++) {
						distBuffer.append("<row>").append(n+1).append(";").append(aDist[n]).append(";").append(m+1).append("</row>");
					}
				}
				
				// Five colour styles fill the overlay cycle, argument {5}, in the order of
				// barColors.
				for (int i = 0; i < barColors.length; i++) {
					distBarStyleCycles += "<style color=\""+barColors[i]+"\"/>\n";
				}
				// More entries than one set holds means several sets, e.g. six parameters with
				// numOfParams 2 gives true.
				isIterate = parameters.length>numOfParams?true:false;
			}
			// Argument order matches barWithDist; the data bars take fillColor through their own
			// one-entry cycle, argument {4}.
			String visXml = MessageFormat.format(barWithDist, dataBuffer.toString(), distBuffer.toString(), histVisible, isIterate?"100%":"90%", fillColor, distBarStyleCycles,fieldName, "Frequency");
			VisualizationSpecification visSpec = new VisualizationSpecification(new StringReader(visXml));
			Visualization vis = visFactory.makeVisualization(visSpec);
			vis.setOutputSize(width, height);
			image = vis.makeImage();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (VisualizationException e) {
			e.printStackTrace();
		}
		return image;
	}

	/**
	 * Renders a histogram with one triangle outline per parameter triplet, read in the order
	 * minimum, maximum, mode. With bins, each peak is the candidate height whose triangle area
	 * best matches the histogram area; without bins every peak is 1 and the histogram is hidden.
	 */
	public static BufferedImage getTriangleImage(String fieldName, Vector<SimulationHelper.HistoBin> bins, Double[] parameters, int width, int height) {
		if(bins == null&& parameters == null )
			return null;
		VisualizationFactory visFactory = VisualizationFactory.getInstance();
		BufferedImage image = null;
		try {
			int size = getValidParametersCount(parameters);
			String histVisible ="true";
			// Tallest bin count, the top candidate height for the peak; it stays -1 without bins,
			// where it is never read.
			double maxCount = -1;
			int binCount = 2;
			StringBuffer histBuffer = new StringBuffer();
			if(bins == null ) {
				// Placeholder rows span 0 to the first parameter, the minimum of the first
				// triplet.
				histBuffer.append("<row>").append(0).append(";").append(1).append("</row>");
				if(size > 0) 
					histBuffer.append("<row>").append(parameters[0]).append(";").append(1).append("</row>");
				histVisible = "false";
			}
			else {
				for (SimulationHelper.HistoBin bin: bins) {
					histBuffer.append("<row>").append(bin.getBoundary()).append(";").append(bin.getCount()).append("</row>");
					if(bin.getCount() > maxCount)
						maxCount = bin.getCount();
				}
				binCount = bins.size();
			}
			StringBuffer lineBuffer = new StringBuffer();
			if(parameters != null) {
				int index = 0;
				// The loop counter i doubles as the series number. Only leading non-null values
				// count, so triplets are drawn on consecutive iterations: triplet 0 is series 0,
				// triplet 1 is series 1. Size 7 draws two triangles and ignores the seventh value.
				for(int i = 0; i< size; i++) {
					if(index%3 == 0 && index+2 < size) {
						if(parameters[index] != null && parameters[index+1] != null && parameters[index+2] != null) {
							// Vertices go in drawing order: minimum at height 0, mode at the peak,
							// maximum at height 0.
							lineBuffer.append("<row>").append(parameters[index]).append(";").append(0).append(";").append(i).append("</row>");
							if(bins != null) {
								// The helper takes (min, mode, max) while the array stores the
								// mode third, hence index+2 is passed as mode and index+1 as max.
								double valueAtMode = getTriangleModeValue(bins,parameters[index],parameters[index+2],parameters[index+1], maxCount);
								lineBuffer.append("<row>").append(parameters[index+2]).append(";").append(valueAtMode).append(";").append(i).append("</row>");
							}
							else {
								// Without bins the peak is fixed at 1, the weight of the
								// placeholder rows.
								lineBuffer.append("<row>").append(parameters[index+2]).append(";").append(1).append(";").append(i).append("</row>");
							}
							lineBuffer.append("<row>").append(parameters[index+1]).append(";").append(0).append(";").append(i).append("</row>");
							index+=3;
						}
					}
				}
			}
			
			// Argument order matches histTriangle, {0} to {5}.
			String visXml = MessageFormat.format(histTriangle, histBuffer.toString(), lineBuffer.toString(), binCount, histVisible, fieldName, "Frequency");
			VisualizationSpecification visSpec = new VisualizationSpecification(new StringReader(visXml));
			Visualization vis = visFactory.makeVisualization(visSpec);
			vis.setOutputSize(width, height);
			image = vis.makeImage();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (VisualizationException e) {
			e.printStackTrace();
		}
		return image;
	}
	
	/**
	 * Renders a histogram and lists the fixed values as text in a label frame; no curve is drawn.
	 */
	public static BufferedImage getFixedValueImage(String fieldName, Vector<SimulationHelper.HistoBin> bins, Double[] parameters, int width, int height) {
		if(bins == null&& parameters == null )
			return null;
		VisualizationFactory visFactory = VisualizationFactory.getInstance();
		BufferedImage image = null;
		try {
			int size = getValidParametersCount(parameters);
			String histVisible= "true";
			int binCount = 2;
			StringBuffer dataBuffer = new StringBuffer();
			if(bins == null) {
				// Placeholder span 0 to the first value, with the histogram hidden.
				dataBuffer.append("<row>").append(0).append(";").append(1).append("</row>");
				if(size > 0) 
					dataBuffer.append("<row>").append(parameters[0]).append(";").append(1).append("</row>");
				histVisible = "false";
			}	
			else {			
				for (SimulationHelper.HistoBin bin: bins) {
					dataBuffer.append("<row>").append(bin.getBoundary()).append(";").append(bin.getCount()).append("</row>");
				}
				binCount = bins.size();
			}
			
			// Each leading non-null value is written with String.valueOf plus a newline, so [3.0,
			// 4.5] gives "3.0\n4.5\n".
			String valuesString = "";
			if(parameters != null) {
				for(int i = 0; i< size; i++) {
					valuesString += String.valueOf(parameters[i])+"\n";
				}
			}
			
			// Argument order matches fixedValue.
			String visXml = MessageFormat.format(fixedValue, dataBuffer.toString(), binCount, valuesString, histVisible, fieldName, "Frequency");
			VisualizationSpecification visSpec = new VisualizationSpecification(new StringReader(visXml));
			Visualization vis = visFactory.makeVisualization(visSpec);
			vis.setOutputSize(width, height);
			image = vis.makeImage();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (VisualizationException e) {
			e.printStackTrace();
		}
		return image;
	}

	/**
	 * Renders a histogram with sampled log-normal density curves, one per parameter pair. Each
	 * pair is a value whose natural log becomes the location of the underlying normal, then that
	 * normal's standard deviation. parameters[0] and parameters[1] are read directly, so a
	 * non-null array must hold at least two entries.
	 */
	public static BufferedImage getLogNormalImage(String fieldName, Vector<SimulationHelper.HistoBin> bins, Double[] parameters, int width, int height) {
		if(bins == null&& parameters == null )
			return null;
		VisualizationFactory visFactory = VisualizationFactory.getInstance();
		BufferedImage image = null;
		try {
			int size = getValidParametersCount(parameters);
			String histVisible = "true";
			StringBuffer histBuffer = new StringBuffer();
			if(bins == null) {
				// The entry check leaves parameters set when there are no bins.
				if(parameters[0] != null && parameters[1] != null) {
					// The placeholder span is the first value times e to the power ±1.2 sigma: 10
					// and 0.5 give about 5.49 to 18.22.
					double par0 = Math.log(parameters[0]);
					histBuffer.append("<row>").append(Math.exp(par0 - 1.2*parameters[1])).append(";").append(1).append("</row>");
					histBuffer.append("<row>").append(Math.exp(par0 + 1.2*parameters[1])).append(";").append(1).append("</row>");
				}
				else {
					// An incomplete first pair falls back to the span 0 to 5.
					histBuffer.append("<row>").append(0).append(";").append(1).append("</row>");
					histBuffer.append("<row>").append(5).append(";").append(1).append("</row>");
				}
				histVisible = "false";
			}	
			else {			
				for (SimulationHelper.HistoBin bin: bins) {
					histBuffer.append("<row>").append(bin.getBoundary()).append(";").append(bin.getCount()).append("</row>");
				}
			}
			
			StringBuffer lineBuffer = new StringBuffer();
			// Curves need a complete first pair; with bins and parameters null the short-circuit
			// order stops before any element is read, and the histogram is drawn alone.
			if(parameters != null && parameters[0] != null && parameters[1] != null) {
				// One curve per complete pair in the leading run: size 5 gives 2 curves.
				int numofSets = size/2;
				if(size > 1) {
					double min= 0.0, max=5;
					double par0 = Math.log(parameters[0]);
					// With at least two bins the curve range runs from the first to the last bin
					// boundary.
					if(bins != null && bins.size() > 1) {
						min = bins.get(0).getBoundary();
						max = bins.get(bins.size()-1).getBoundary();
					}
					else
					{
						// Otherwise the first pair's ±1.2 sigma span also fixes the range for
						// every later pair.
						min = Math.exp(par0 - 1.2*parameters[1]);
						max = Math.exp(par0 + 1.2*parameters[1]);
					}
					// 100 evenly spaced sample points on the x-axis.
					double[] x = getXAxisData(min, max, 100);
					for(int j = 0; j< numofSets; j++) {
						// Each pair's first value is logged here, so it must be positive for the
						// density to be finite.
						double[] y = getLogNormalValues(x, Math.log(parameters[2*j]), parameters[2*j+1]);
						if(bins != null) {
							// With bins, the curve is multiplied by the factor whose curve area
							// comes closest to the histogram area.
							double ratio = getFittedLogNormalRatio(bins, y, Math.log(parameters[2*j]), parameters[2*j+1]);
							for(int i = 0; i< y.length; i++) {
								y[i] = ratio * y[i];
							}
						}
						else {
							// Without bins, each curve is divided by its own peak and multiplied
							// by 0.9: a peak of 0.4 becomes 0.9 and every point is multiplied by
							// 2.25.
							double m = -1;
							for(int i = 0; i< y.length; i++) { 
								if(y[i] > m)
									m = y[i];
							}
							for(int i = 0; i< y.length; i++) { 
								y[i] = y[i]*0.9/m;
							}
						}
						// One row per sample, x;y;pair number, the pair number in column V8
						// choosing the series colour.
						for(int i = 0; i< x.length; i++) {
							lineBuffer.append("<row>").append(x[i]).append(";").append(y[i]).append(";").append(j).append("</row>");
						}
					}
				}
			}
			// Argument order matches linesHist.
			String visXml = MessageFormat.format(linesHist, histBuffer.toString(), lineBuffer.toString(), histVisible, fieldName, "Frequency");
			VisualizationSpecification visSpec = new VisualizationSpecification(new StringReader(visXml));
			Visualization vis = visFactory.makeVisualization(visSpec);
			vis.setOutputSize(width, height);
			image = vis.makeImage();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (VisualizationException e) {
			e.printStackTrace();
		}
		return image;
	}
	
	/**
	 * Renders a histogram with one flat band per parameter triplet: start x, end x and a height
	 * value. With bins the heights are scaled so the tallest band reaches the tallest bin; without
	 * bins the raw third values are used.
	 */
	public static BufferedImage getRangeImage(String fieldName, Vector<SimulationHelper.HistoBin> bins, Double[] parameters, int width, int height) {
		if(bins == null&& parameters == null )
			return null;
		VisualizationFactory visFactory = VisualizationFactory.getInstance();
		BufferedImage image = null;
		try {
			int size = getValidParametersCount(parameters);
			String histVisible = "true";
			StringBuffer histBuffer = new StringBuffer();
			// Without bins source0 gets no rows at all, unlike the methods that write placeholder
			// rows.
			if(bins == null) {
				histVisible = "false";
			}	
			else {			
				for (SimulationHelper.HistoBin bin: bins) {
					histBuffer.append("<row>").append(bin.getBoundary()).append(";").append(bin.getCount()).append("</row>");
				}
			}
			
			StringBuffer area = new StringBuffer();
			if(parameters != null) {
				// Only complete triplets count: size 4 draws one band and ignores the fourth
				// value.
				int numofSets = size/3;
				// Computed once for all bands, so their heights keep their ratios to one another.
				double scale = getRangeScale(bins, parameters, numofSets);
				for(int i=0; i< numofSets; i++) {
					
					// Two rows per band at the same height, its start and its end, with series
					// number i+1.
					area.append("<row>").append(parameters[i*3+0]).append(";").append(scale * parameters[i*3+2]).append(";").append(i+1).append("</row>");
					area.append("<row>").append(parameters[i*3+1]).append(";").append(scale * parameters[i*3+2]).append(";").append(i+1).append("</row>");
				}
			}
			String visXml = MessageFormat.format(rangeHist, histBuffer.toString(), area.toString(), histVisible, fieldName, "Frequency");
			VisualizationSpecification visSpec = new VisualizationSpecification(new StringReader(visXml));
			Visualization vis = visFactory.makeVisualization(visSpec);
			vis.setOutputSize(width, height);
			image = vis.makeImage();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (VisualizationException e) {
			e.printStackTrace();
		}
		return image;
	}

	/**
	 * Renders observed category values as bars with expected bars from column 1 of cells, scaled
	 * to a common height. A cells row that is null or has a null or empty entry is skipped; a
	 * non-numeric string throws NumberFormatException and a non-String entry throws
	 * ClassCastException, neither caught here.
	 */
	public static BufferedImage getCategoricalImage(String fieldName, Collection<Double> values, Object[][]cells, int width, int height) {
		if(values == null&& cells == null )
			return null;
		String fillColor = "#D3CE97";
		String[] barColors = new String[] {"blue", "red", "yellow", "gray", "black" };
		VisualizationFactory visFactory = VisualizationFactory.getInstance();
		BufferedImage image = null;
		try {
			// scale ends as the largest value divided by the largest cell value, so the tallest
			// expected bar matches the tallest data bar; without data it is 1 divided by the cell
			// maximum, giving a peak of 1 like the placeholder bars.
			double scale = 1.0;
			// Eight placeholder categories when there are no values.
			int numOfBars = values == null?8:values.size();
			String histVisible = "true";
			StringBuffer dataBuffer = new StringBuffer();
			if(values == null) {
				// Placeholder rows of value 1, hidden below.
				for (int i = 1; i<=numOfBars; i++) {
					dataBuffer.append("<row>").append(i).append(";").append(1).append("</row>");
				}
				histVisible = "false";
			}	
			else {
				// The maximum starts at 0, so data with no positive value leaves scale at 0.
				double maxValue = 0;
				int index = 1;
				for(Double d: values) {
					// Categories are numbered from 1 in the collection's iteration order.
					dataBuffer.append("<row>").append(index).append(";").append(d).append("</row>");
					if(d > maxValue)
						maxValue = d;
					index++;
				}
				scale = maxValue;
			}
			
			StringBuffer distBuffer = new StringBuffer();
			if(cells != null) {
				// This maximum is separate from the data maximum above and covers only cell
				// values.
				double maxValue = 0;
				for(int m = 0; m< cells.length; m++) {
					if(cells[m] != null && cells[m][1] != null && ((String)cells[m][1]).length()>0) {
						if(Double.parseDouble((String)cells[m][1])>maxValue)
							maxValue = Double.parseDouble((String)cells[m][1]);
					}
				}
				// A zero maximum, including no usable cells, leaves scale unchanged.
				if(maxValue > 0)
					scale /= maxValue;
				for(int m = 0; m< cells.length; m++) {
					if(cells[m] != null && cells[m][1] != null && ((String)cells[m][1]).length()>0) {
						// Category is the row position m+1, so a skipped row leaves a gap instead
						// of shifting later rows. Example: data maximum 30 and cells "0.1" and
						// "0.3" give a scale of about 100 and bars of about 10 and 30.
						distBuffer.append("<row>").append(m+1).append(";").append(scale*Double.parseDouble((String)cells[m][1])).append("</row>");
					}
				}
				
			}
			// Argument order matches categoricalChart.
			String visXml = MessageFormat.format(categoricalChart, dataBuffer.toString(), distBuffer.toString(), histVisible, fieldName, "Frequency");
			VisualizationSpecification visSpec = new VisualizationSpecification(new StringReader(visXml));
			Visualization vis = visFactory.makeVisualization(visSpec);
			vis.setOutputSize(width, height);
			image = vis.makeImage();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (VisualizationException e) {
			e.printStackTrace();
		}
		return image;
	}
	
	/**
	 * Renders a histogram with sampled Weibull density curves, one per parameter triplet. Unlike
	 * the other methods it returns null when either bins or parameters is null. parameters[0] and
	 * parameters[1] are read directly, so the array must hold at least two entries.
	 */
	public static BufferedImage getWeibullImage(String fieldName, Vector<SimulationHelper.HistoBin> bins, Double[] parameters, int width, int height) {
		if(bins == null || parameters == null )
			return null;
		VisualizationFactory visFactory = VisualizationFactory.getInstance();
		BufferedImage image = null;
		try {
			int size = getValidParametersCount(parameters);
			String histVisible = "true";
			StringBuffer histBuffer = new StringBuffer();
			if(bins == null) {
				histBuffer.append("<row>").append(0).append(";").append(1).append("</row>");
				histBuffer.append("<row>").append(100).append(";").append(1).append("</row>");
				histVisible = "false";
			}	
			else {			
				for (SimulationHelper.HistoBin bin: bins) {
					histBuffer.append("<row>").append(bin.getBoundary()).append(";").append(bin.getCount()).append("</row>");
				}
			}
			
			StringBuffer lineBuffer = new StringBuffer();
			// Curves need the first two values non-null; otherwise only the histogram is drawn.
			if(parameters[0] != null && parameters[1] != null) {
				// Three parameters per curve: rate, scale and location.
				int numofSets = size/3;
				// A triplet is drawn only when all three values lie in the leading non-null run:
				// [2.0, 1.5, null] gives size 2, numofSets 0 and no curve.
				if(size > 1) {
					double min= 0.0, max=100.0;
					// With at least two bins the range runs from the first to the last boundary;
					// otherwise it stays 0 to 100.
					if(bins != null && bins.size() > 1) {
						min = bins.get(0).getBoundary();
						max = bins.get(bins.size()-1).getBoundary();
					}
					// 100 evenly spaced sample points shared by every curve.
					double[] x = getXAxisData(min, max, 100);
					for(int j = 0; j< numofSets; j++) {
						double[] y = getWeibullValues(x, parameters[3*j], parameters[3*j+1], parameters[3*j+2]==null?0:parameters[3*j+2]);
						if(bins != null) {
							// Scales each curve so its area comes closest to the histogram area,
							// as for the log-normal curves.
							double ratio = getFittedWeibullRatio(bins, y);
							for(int i = 0; i< y.length; i++) {
								y[i] = ratio * y[i];
							}
						}
						else {
							double m = -1;
							for(int i = 0; i< y.length; i++) { 
								if(y[i] > m)
									m = y[i];
							}
							for(int i = 0; i< y.length; i++) { 
								y[i] = y[i]*0.9/m;
							}
						}
						// One row per sample, x;y;triplet number, the number choosing the series
						// colour.
						for(int i = 0; i< x.length; i++) {
							lineBuffer.append("<row>").append(x[i]).append(";").append(y[i]).append(";").append(j).append("</row>");
						}
					}
				}
			}
			// Same template and argument order as getLogNormalImage.
			String visXml = MessageFormat.format(linesHist, histBuffer.toString(), lineBuffer.toString(), histVisible, fieldName, "Frequency");
			VisualizationSpecification visSpec = new VisualizationSpecification(new StringReader(visXml));
			Visualization vis = visFactory.makeVisualization(visSpec);
			vis.setOutputSize(width, height);
			image = vis.makeImage();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (VisualizationException e) {
			e.printStackTrace();
		}
		return image;
	}

	// Picks, among ten candidate heights, the mode height whose triangle area best matches the histogram area
	private static double getTriangleModeValue(Vector<SimulationHelper.HistoBin> bins, double min, double mode, double max, double maxCount) {
		// Keys are area differences and TreeMap keeps them in ascending order, so firstKey is the
		// smallest difference; an equal difference overwrites the earlier entry, leaving the
		// later, taller candidate.
		TreeMap<Double, Double> map = new TreeMap<Double, Double>();
		int divideBy = 10;
		double[] y = new double[divideBy];
		for(int i =0; i<divideBy; i++) {
			// Candidates are 10%, 20% up to 100% of the tallest bin: maxCount 50 gives 5, 10,
			// through 50.
			y[i] = (i+1)*maxCount/divideBy;
		}
		for(int i =0; i< divideBy; i++) {
			map.put(calculateTriangleAreaDiff(bins, min, max, y[i]), y[i]);
		}
		// Example: total count 100, bin width 2, min 0, max 20 give a histogram area of 200 and a
		// triangle area of 10h, so h of 20 gives difference 0 and is returned.
		return map.get(map.firstKey());
	}

	/**
	 * Returns how far the area of a triangle from min to max with the given peak lies from the
	 * histogram area. Needs at least two bins, since the bin width comes from the first two
	 * boundaries, and treats every bin as that wide.
	 */
	private static double calculateTriangleAreaDiff(
			Vector<SimulationHelper.HistoBin> bins,
			double min, double max, double valueAtMode) {

		int size = bins.size();
		double[] x = new double[size];
		double[] dataY = new double[size];
		for(int i = 0; i< size; i++) {
			x[i] = bins.get(i).getBoundary();
			dataY[i] = bins.get(i).getCount();
		}
		double histArea = 0.0;
		for(int i = 0; i< size; i++) { 
			histArea+=dataY[i];
		}
		// Histogram area is total count times bin width: counts 10, 30 and 20 at width 5 give 300.
		histArea = histArea * (x[1]-x[0]);
		
		// Triangle area is base times height over two: base 20 and height 15 give 150.
		double triangleArea = (max - min) * valueAtMode /2;
		return Math.abs(histArea-triangleArea);
	}

	/**
	 * Chooses the factor that scales sampled curve values so the curve's area comes closest to the
	 * histogram area. Needs at least two bins, since the bin width comes from the first two
	 * boundaries.
	 */
	private static double getFittedLogNormalRatio(Vector<SimulationHelper.HistoBin> bins,
			double[] distValues, double mean, double dev) {
		TreeMap<Double, Double> map = new TreeMap<Double, Double>();
		double[] x = new double[bins.size()];
		double[] dataY = new double[bins.size()];
		double maxCount = -1;
		int index = 0;
		for (SimulationHelper.HistoBin bin: bins) {
			if(bin.getCount() > maxCount)
				maxCount = bin.getCount();
			x[index] = bin.getBoundary();
			dataY[index] = bin.getCount();
			index++;
		}
		double histArea = 0.0;
		for(int i = 0; i< bins.size(); i++) { 
			histArea+=dataY[i];
		}
		// Histogram area is total count times the width of the first bin.
		histArea = histArea * (x[1]-x[0]);
		
		// Picks, among ten candidate scale factors, the one whose curve area best matches the histogram area
		double maxDistValue = -1;
		for(double v : distValues) {
			if(v > maxDistValue)
				maxDistValue = v;
		}
		// This ratio would put the curve's peak level with the tallest bin; the candidates are 10%
		// to 100% of it, so the fitted curve is never taller than that bin. Example: tallest bin
		// 40 and curve peak 0.2 give ratio 200 and candidates 20, 40, through 200.
		double ratio =  maxCount/maxDistValue;
		int divideBy = 10;
		double[] r = new double[divideBy];
		for(int i =0; i<divideBy; i++) {
			r[i] = (i+1)*ratio/divideBy;
		}
		double lognormalArea = 0.0;
		for(int i = 0; i< distValues.length; i++) { 
			lognormalArea+=distValues[i];
		}
		// The sampled sum becomes an area with a step of bin width times bin count over 100,
		// treating the 100 samples as spread over bins.size() bin widths: width 2 and 50 bins give
		// a step of 1.
		lognormalArea = lognormalArea*(x[1]-x[0])*bins.size()/100;
		for(int i =0; i< divideBy; i++) {
			// Ascending keys put the smallest difference first; on an exact tie the later, larger
			// candidate stays.
			map.put(Math.abs(histArea-r[i]*lognormalArea), r[i]);
		}
		return map.get(map.firstKey());
	}

	/**
	 * Returns P(X = k) for k from 0 to count-1, for n trials with success probability p.
	 */
	private static double[] getBinomialDist(int n, double p, int count) {
		double[] f = new double[count];
		for(int k = 0; k < count; k++) {
			double pmf = 1;
			// Multiplies C(n, k) and (1-p)^(n-k) in one loop: the running product over i = 1..n-k
			// is n!/(k!(n-k)!) times (1-p)^(n-k). An outcome above n has probability 0.
			for(int i = 1; i<=(n-k)  ; i++) {
				pmf *= (n-i+1)*(1-p)/i;
			}
			// Example n 3, p 0.5, k 1: the loop gives 1.5 and then 0.75, and times 0.5 gives
			// 0.375, which is C(3,1) times 0.5 cubed.
			pmf *= (Math.pow(p,k));
			f[k] = k > n ? 0 : pmf;
		}
		return f;
	}	
	/**
	 * Returns C(k+r-1, r-1) × (1-p)^r × p^k for k from 0 to count-1, so p is the probability
	 * attached to each counted outcome k.
	 */
	private static double[] getNegBinomialDist(int r, double p,int count) {
		// Returns null for r below 1; the caller then draws no bars for this parameter set.
		if(r<1)
			return null;
		
		double[] f = new double[count];
		for(int k=0; k<count; k++) {
			double pmf = Math.pow(1-p, r);
			// The running product of (k+i)/i for i from 1 to r-1 is C(k+r-1, r-1): r 3 and k 2
			// give 3/1 × 4/2 = 6.
			for(int i = 1; i<=(r-1); i++) {
				pmf *= ((double)k+i)/i;
			}
			// Example r 2, p 0.5, k 1: 0.25 × 2 × 0.5 = 0.25.
			pmf *= Math.pow(p,k);
			f[k] = pmf;
		}
		return f;
	}
	
	/**
	 * Returns mean^k e^-mean / k! for k from 0 to count-1; count must be at least 1, since entry 0
	 * is always written.
	 */
	private static double[] getPoissonDist(double mean, int count) {
		double[] f = new double[count];
		// P(0) = e^-mean.
		f[0] = Math.pow(Math.E, -mean);
		for(int k = 1; k < count; k++) {
			double pmf = 1;
			// Builds mean^k / k! one factor at a time: mean 2 and k 2 give 2 × 1 = 2, then times
			// e^-2 about 0.271.
			for(int i = 1; i<= k  ; i++) {
				pmf *= mean/i;
			}
			pmf *= (Math.pow(Math.E,-mean));
			f[k] = pmf;
		}
		return f;
	}
	
	/**
	 * Puts 1-p at outcome 0 and p at outcome 1; all later entries stay 0. Fewer than two slots
	 * returns null, so the caller draws nothing for that set.
	 */
	private static double[] getBernoulliDist(double p, int count) {
		if(count<2)
			return null;
		double[] f = new double[count];
		f[0] = (1-p);
		f[1] = p;
		return f;
	}
	
	/**
	 * Returns count points from min in steps of (max-min)/count, stopping one step short of max:
	 * 10 to 20 with 100 points gives 10.0, 10.1, through 19.9.
	 */
	private static double[] getXAxisData(double min, double max, int count) {
		double[] x = new double[count];
		double gap = (max-min)/count;
		for(int i =0; i< count; i++) {
			x[i] = min + i*gap;
		}
		return x;
	}
	
	/**
	 * Returns the log-normal density at each x, with mean and dev as the mu and sigma of the
	 * underlying normal.
	 */
	private static double[] getLogNormalValues(double[] x, double mean,
			double dev) {
		double[] y = new double[x.length];
		for(int i = 0; i< x.length; i++) {
			// An x of exactly 0 gets density 0 instead of evaluating the log of 0.
			if(x[i] == 0)
				y[i] = 0;
			else
				y[i] = Math.exp(-(Math.log(x[i])-mean)*(Math.log(x[i])-mean)/(2*dev*dev))/(x[i]*dev*Math.sqrt(2*Math.PI));
		}
		return y;
	}
	
	/**
	 * Returns the factor that maps the largest third value of the triplets to the tallest bin
	 * count. Example: third values 0.2 and 0.5 with a tallest bin of 100 give 200, so the bands
	 * stand at 40 and 100. Without bins or without triplets it returns 1.0.
	 */
	private static double getRangeScale(Vector<SimulationHelper.HistoBin> bins,
			Double[] parameters, int numofSets) {
		double rc = 1.0;
		if (bins != null && parameters.length > 0) {
			ArrayList<Double> propArray = new ArrayList<Double>();
			for (int i = 0; i < numofSets; i++) {
				propArray.add(parameters[i * 3 + 2]);
			}
			if (propArray.size() > 0) {
				// Sorting ascending puts the largest value last; with one entry the first is also
				// the largest.
				Collections.sort(propArray);
				Double maxProp = propArray.get(0);
				if (propArray.size() > 1)
					maxProp = propArray.get(propArray.size() - 1);
				double maxCount = -1;
				for (SimulationHelper.HistoBin bin : bins) {
					if (bin.getCount() > maxCount)
						maxCount = bin.getCount();
				}
				// The tallest bin over the largest third value.
				rc = maxCount / maxProp;
			}
		}
		return rc;
	}
	
	//parameter[0]-rate = lambda/alpha, parameter[1]-scale = k , parameter[2]-location
	private static double[] getWeibullValues(double[] x, double rate,
			double scale, double location) {
		// Weibull density with rate as the scale λ and scale as the shape k, shifted right by
		// location. Example rate 2, scale 1, location 0 at x 2: 0.5 × 1 × e^-1, about 0.184.
		int count = x.length;
		double[] f = new double[count];
		for(int k = 0; k < count; k++) {
			// The density is 0 below the location.
			if(x[k] < location) {
				f[k] = 0;
			}
			else
				f[k] = (scale/rate) * Math.pow(((x[k]-location)/rate), (scale-1)) * Math.exp(-Math.pow(((x[k]-location)/rate), scale));
		}
		return f;
	}
	
	/**
	 * Same fitting as getFittedLogNormalRatio: builds ten candidate factors, 10% to 100% of the
	 * one that would make the curve peak reach the tallest bin, and returns the one whose scaled
	 * curve area lies closest to the histogram area. Needs at least two bins.
	 */
	private static double getFittedWeibullRatio(Vector<SimulationHelper.HistoBin> bins,
			double[] distValues) {
		TreeMap<Double, Double> map = new TreeMap<Double, Double>();
		double[] x = new double[bins.size()];
		double[] dataY = new double[bins.size()];
		double maxCount = -1;
		int index = 0;
		for (SimulationHelper.HistoBin bin: bins) {
			if(bin.getCount() > maxCount)
				maxCount = bin.getCount();
			x[index] = bin.getBoundary();
			dataY[index] = bin.getCount();
			index++;
		}
		double histArea = 0.0;
		for(int i = 0; i< bins.size(); i++) { 
			histArea+=dataY[i];
		}
		// Histogram area is total count times the width of the first bin.
		histArea = histArea * (x[1]-x[0]);
		
		// Picks, among ten candidate scale factors, the one whose curve area best matches the histogram area
		double maxDistValue = -1;
		for(double v : distValues) {
			if(v > maxDistValue)
				maxDistValue = v;
		}
		// Example: tallest bin 60 and curve peak 0.3 give ratio 200 and candidates 20 through 200.
		double ratio =  maxCount/maxDistValue;
		int divideBy = 10;
		double[] r = new double[divideBy];
		for(int i =0; i<divideBy; i++) {
			r[i] = (i+1)*ratio/divideBy;
		}
		double curveArea = 0.0;
		for(int i = 0; i< distValues.length; i++) { 
			curveArea+=distValues[i];
		}
		// Same sample step as in the log-normal fit: bin width times bin count over 100.
		curveArea = curveArea*(x[1]-x[0])*bins.size()/100;
		for(int i =0; i< divideBy; i++) {
			// The smallest difference becomes the first key and is returned; on an exact tie the
			// later, larger factor stays.
			map.put(Math.abs(histArea-r[i]*curveArea), r[i]);
		}
		return map.get(map.firstKey());
	}
	
	/**
	 * Returns the length of the leading non-null run: [1.0, null, 3.0] gives 1, and a null array
	 * or a null first entry gives 0.
	 */
	private static int getValidParametersCount(Double[] parameters) {
		int k=0;
		if(parameters != null) {
			while (k < parameters.length	&& parameters[k] != null)
				k++;
		}
		return k;
	}
}
