/*
 * Tests how simulation evaluation results are parsed and what the output panel shows for them.
 * Most cases build an mcsimu_eval node, put a stats XML document in its "statsXML" container and a
 * field set string in its "fieldSet" property, and open an OutputWindow on it. They then detach
 * the window's peer from a graphboard model and read the SimEvalOutputPanel through the
 * "emptyProperty" control. They check the panel's tab keys, its selected key and its export text.
 * The last test calls SimEvaluationOutput directly and reads the details and tornado pairs of the
 * first iteration.
 */
package com.obvezo.simulation.ui.eval;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.obvezo.core.container.DefaultContainer;
import com.obvezo.core.extension.feature.FeatureImpl;
import com.obvezo.plainhost.OutputWindow;
import com.obvezo.plainhost.PlainHost;
import com.obvezo.simulation.ui.control.SimEvalOutputPanel;
import com.obvezo.simulation.ui.model.SimEvaluationData;
import com.obvezo.simulation.ui.model.SimEvaluationOutput;
import com.obvezo.simulation.util.GraphBoardFactory;
import com.spss.vis.graphboard.vismodel.NviznModelEventListener;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;

/**
 * The rules and error paths of the stats document and field set parser the outputs rest on.
 */
public class EvaluationParserTest {

	/**
	 * Two field entries separated by ';', each a comma list of key:value pairs: Churn as a Flag
	 * and Tenure as Continuous, both with an empty label and an empty values list.
	 */
	private static final String FIELDS = "name:Churn,label:,measure:Flag,values:[];name:Tenure,label:,measure:Continuous,values:[]";

	@Test
	public void unreadableDocumentsLeaveOnlyTheInformationWithTheReason() {
		// a Category before any target element fails the parse; a field set entry without values: fails the field set
		String[][] documents = { { "<Targets><Category value=\"No\" caseCount=\"1\"/></Targets>", FIELDS, "statistics document" },
				{ "<Targets/>", "name:Churn,measure:Flag", "field set" } };
		// Each row holds the stats document, the field set string and the phrase the export text
		// must contain.
		for (String[] document : documents) {
			FeatureImpl output = PlainHost.newNode("mcsimu_eval");
			DefaultContainer stats = new DefaultContainer("stats", "xml");
			stats.setContent(document[0].getBytes(StandardCharsets.UTF_8));
			output.setContainer("statsXML", stats);
			output.setProperty("fieldSet", document[1]);
			OutputWindow window = new OutputWindow(output);
			// The cast throws ClassCastException if the window's peer is not an
			// NviznModelEventListener, so the peer must implement that interface.
			GraphBoardFactory.createGraphboard().getModel().removeListener((NviznModelEventListener) window.getPeer());
			SimEvalOutputPanel panel = (SimEvalOutputPanel) window.getControlValue("emptyProperty");
			// A failed parse leaves exactly one key, so no chart tab is built alongside the
			// information tab.
			assertEquals(Collections.singletonList("Information"), panel.getBuilder().getKeys());
			assertEquals("Information", panel.getCurrentKey());
			// The export text is passed as the failure message, so a failing run prints what the
			// panel actually reported.
			assertTrue(panel.getExportText(), panel.getExportText().contains(document[2]));
		}
		// The same unreadable document, parsed without a window and with an empty second argument,
		// yields null data rather than an exception.
		assertNull(new SimEvaluationOutput("<Targets><Category value=\"No\" caseCount=\"1\"/></Targets>", "", FIELDS).getDatas());
	}

	/** An iteration without a histogram gives no density or cumulative chart; the other outputs stay. */
	@Test
	public void iterationWithoutHistogramLeavesTheOtherOutputs() {
		// One histogram with two points: observed values 1 and 2 with frequencies 3 and 7.
		String histogram = "<Histogram><Coordinates feature=\"observed\"><Array type=\"real\" name=\"observed\">1 2</Array></Coordinates>"
				+ "<Coordinates feature=\"frequency\"><Array type=\"real\" name=\"frequency\">3 7</Array></Coordinates></Histogram>";
		// The first document has iteration 1 with this histogram and iteration 2 with caseCount 0
		// and no histogram. The second document has a single target with no Iteration attribute
		// and no histogram.
		String[] documents = { "<Targets><ContinuousTarget name=\"Tenure\" Iteration=\"1\" caseCount=\"10\">" + histogram + "</ContinuousTarget>"
				+ "<ContinuousTarget name=\"Tenure\" Iteration=\"2\" caseCount=\"0\"/></Targets>",
				"<Targets><ContinuousTarget name=\"Tenure\" caseCount=\"0\"/></Targets>" };
		for (String document : documents) {
			FeatureImpl output = PlainHost.newNode("mcsimu_eval");
			DefaultContainer stats = new DefaultContainer("stats", "xml");
			stats.setContent(document.getBytes(StandardCharsets.UTF_8));
			output.setContainer("statsXML", stats);
			output.setProperty("fieldSet", FIELDS);
			OutputWindow window = new OutputWindow(output);
			GraphBoardFactory.createGraphboard().getModel().removeListener((NviznModelEventListener) window.getPeer());
			SimEvalOutputPanel panel = (SimEvalOutputPanel) window.getControlValue("emptyProperty");
			// assertEquals on lists also fixes the order of the keys, so both documents must
			// produce these four tabs in exactly this sequence.
			assertEquals(Arrays.asList("Cdf", "Tornado", "Distribution", "Information"), panel.getBuilder().getKeys());
		}
	}

	@Test
	public void categoriesMatchNumericallyAndStatisticsAndNamesAreRead() {
		// The document holds a categorical Churn target with the category "2", a histogram
		// described as "Category:2.0", a mean of "n/a", a standard deviation of 1.5, and quoted
		// input names whose correlations are "-0.5" and "x".
		String stats = "<Targets><CategoricalTarget name=\"Churn\" caseCount=\"10\"><Category value=\"2\" caseCount=\"10\"/>"
				+ "<Histogram description=\"Category:2.0\"><Statistic name=\"mean\" value=\"n/a\"/><Statistic name=\"stdDeviation\" value=\"1.5\"/>"
				+ "<Coordinates feature=\"observed\"><Array type=\"real\" name=\"observed\">1 2</Array></Coordinates>"
				+ "<Coordinates feature=\"frequency\"><Array type=\"real\" name=\"frequency\">3 7</Array></Coordinates></Histogram>"
				+ "<Correlations name=\"Tornado\"><Array type=\"string\" name=\"inputs\">\"Tenure in months\" \"Calls\"</Array>"
				+ "<Array type=\"real\" name=\"correlations\">-0.5 x</Array></Correlations></CategoricalTarget></Targets>";
		// The target has no Iteration attribute, yet its data is read as the first entry of the
		// iterations list.
		SimEvaluationData data = new SimEvaluationOutput(stats, "", FIELDS).getDatas().getIterations().get(0);
		// "2.0" in the histogram finds category "2"; an unreadable mean or correlation reads as 0
		assertEquals(1, data.getDetails().size());
		// A delta of 0 makes the value "n/a" have to come out as exactly 0.0.
		assertEquals(0.0, data.getDetails().get(0).getMean(), 0);
		assertEquals(1.5, data.getDetails().get(0).getStdd(), 0);
		// One point for each observed/frequency pair: (1, 3) and (2, 7).
		assertEquals(2, data.getDetails().get(0).getHistogramData().size());
		// quoted input names keep their spaces
		assertEquals(Arrays.asList("Tenure in months", -0.5, "Calls", 0.0), Arrays.asList(data.getTornado().get(0).getFirst(),
				data.getTornado().get(0).getSecond(), data.getTornado().get(1).getFirst(), data.getTornado().get(1).getSecond()));
	}
}
