/*
 * Opens the evaluation output window on example statistics and field files, then checks its list
 * of outputs, tables, exported text and chart specifications. open passes the statistics XML, the
 * fields text and an iteration field name to OutputWindow.evaluationOutput, and takes the
 * SimEvalOutputPanel from the window's emptyProperty control. GraphBoardFactory.createGraphboard
 * serves one graphboard to every window, so shownChart reads whatever chart was last shown. close
 * detaches each window's peer from that graphboard after a test. Helpers collect components
 * recursively, read table rows, and paint the board off screen so the scale to target table gets
 * filled.
 */
package com.obvezo.simulation.ui.eval;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assume.assumeFalse;

import com.obvezo.core.extension.feature.FeatureImpl;
import com.obvezo.plainhost.OutputWindow;
import com.obvezo.plainhost.PlainHost;
import com.obvezo.simulation.ui.control.SimEvalOutputPanel;
import com.obvezo.simulation.ui.controller.ChartOptionsDlg;
import com.obvezo.simulation.ui.controller.ScaleTargetDetailPanel;
import com.obvezo.simulation.util.GraphBoardFactory;
import com.spss.vis.graphboard.Graphboard;
import com.spss.vis.graphboard.vismodel.NviznModelEventListener;
import com.spss.vis.specification.VisualizationSpecification;
import com.spss.vis.specification.data.SourceVariableSpecification;
import com.spss.vis.specification.format.RelabelSpecification;
import com.spss.vis.specification.guide.LineGuideSpecification;

import java.awt.Component;
import java.awt.Container;
import java.awt.GraphicsEnvironment;
import java.awt.Window;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Test;

/**
 * The evaluation output as the plain host opens it: the output window made from the node's
 * settings, its SimEvalOutputPanel and the output's UI peer, on the example documents.
 */
public class EvaluationOutputTest {

	private static final String EXAMPLES = "stubs/examples/";
	private OutputWindow window;

	private SimEvalOutputPanel open(String example, String iterationField) throws Exception {
		// The example name picks both files: name.xml for the statistics and name-fields.txt for
		// the field set.
		FeatureImpl output = OutputWindow.evaluationOutput(PlainHost.newNode("mcsimu_eval"), new File(EXAMPLES + example + ".xml"),
				new File(EXAMPLES + example + "-fields.txt"), iterationField);
		window = new OutputWindow(output);
		return (SimEvalOutputPanel) window.getControlValue("emptyProperty");
	}

	@After
	public void close() {
		// one graphboard serves every window; the closed window's peer stops listening to it
		if (window != null)
			GraphBoardFactory.createGraphboard().getModel().removeListener((NviznModelEventListener) window.getPeer());
	}

	@Test
	public void continuousOutputsStartAtTheDensityChartWithItsScaleToTargetPanel() throws Exception {
		SimEvalOutputPanel panel = open("eval-continuous", "Scenario");
		// A continuous target gives five outputs, starting at Pdf, and exactly one scale to target
		// panel.
		assertEquals(Arrays.asList("Pdf", "Cdf", "Tornado", "Distribution", "Information"), panel.getBuilder().getKeys());
		assertEquals("Pdf", panel.getCurrentKey());
		assertEquals(1, find(panel.getGraphBoard(), ScaleTargetDetailPanel.class).size());
	}

	@Test
	public void categoricalOutputsShowTheShareOfEachCategory() throws Exception {
		// An empty iteration field name means no iterations.
		SimEvalOutputPanel panel = open("eval-categorical", "");
		assertEquals(Arrays.asList("PdfCategory", "PdfProb", "Tornado", "Information"), panel.getBuilder().getKeys());
		// 380 and 120 of 500 cases
		JTable shares = find(panel.getGraphBoard(), JTable.class).get(0);
		// The first column is the first category. Its share 380 / 500 = 0.76 shows as "76%".
		assertEquals("No", shares.getColumnName(0));
		assertEquals("76%", shares.getValueAt(0, 0));
		assertEquals("24%", shares.getValueAt(0, 1));
	}

	@Test
	public void percentileTableHasEachIterationsPercentiles() throws Exception {
		SimEvalOutputPanel panel = open("eval-continuous", "Scenario");
		panel.showOutput("Distribution");
		JTable table = panel.getTable();
		// Nineteen rows, 5% to 95% in steps of 5; row 9 is 50%. After the percentile label comes
		// one column per iteration.
		assertEquals(19, table.getRowCount());
		assertEquals(Arrays.asList("5%", "15.0", "20.0"), row(table, 0));
		assertEquals(Arrays.asList("50%", "55.0", "40.0"), row(table, 9));
		assertEquals(Arrays.asList("95%", "85.0", "60.0"), row(table, 18));
	}

	@Test
	public void iterationsAreLabelledFromTheFieldSet() throws Exception {
		SimEvalOutputPanel panel = open("eval-continuous", "Scenario");
		List<String> labels = new ArrayList<String>();
		// Only relabels under the variable with id "row" are collected; they carry the iteration
		// labels.
		for (SourceVariableSpecification variable : shownChart().findDescendantsOfType(SourceVariableSpecification.class))
			if ("row".equals(variable.getId()))
				for (RelabelSpecification relabel : variable.findDescendantsOfType(RelabelSpecification.class))
					labels.add(relabel.getTo());
		assertEquals(Arrays.asList("Base", "Stress"), labels);
		panel.showOutput("Information");
		// The Information text shows each iteration's number, its label and its case count.
		assertTrue(panel.getExportText(), panel.getExportText().contains("2 Stress: 801 cases"));
	}

	/** A chart visited again in Statistics mode is shown again, not the chart left before it. */
	@Test
	public void densityChartShowsAgainAfterTheOtherChartsInStatisticsMode() throws Exception {
		SimEvalOutputPanel panel = open("eval-continuous", "Scenario");
		// The third toolbar component is a menu bar. Item 1 of its first menu is taken as the
		// Statistics mode entry.
		JMenu view = ((JMenuBar) window.getLeftToolbarJPanel().getComponent(2)).getMenu(0);
		SwingUtilities.invokeAndWait(() -> view.getItem(1).doClick());
		// Charts are compared through their XML specification.
		String density = shownChart().toXml();
		for (String key : Arrays.asList("Cdf", "Tornado", "Pdf"))
			SwingUtilities.invokeAndWait(() -> panel.showOutput(key));
		assertEquals(density, shownChart().toXml());
	}

	@Test
	public void tableIsExportedAsTextAndHTML() throws Exception {
		SimEvalOutputPanel panel = open("eval-continuous", "Scenario");
		// There is no export text until a table output is shown.
		assertEquals(null, panel.getExportText());
		panel.showOutput("Distribution");
		String[] lines = panel.getExportText().split("\n");
		// One header line plus the 19 percentile rows. The header starts with a tab over the label
		// column, followed by the iteration numbers.
		assertEquals(20, lines.length);
		assertEquals("\t1\t2", lines[0]);
		assertEquals("5%\t15.0\t20.0", lines[1]);
		assertTrue(panel.getExportHTML().contains("<tr><td>95%</td><td>85.0</td><td>60.0</td></tr>"));
	}

	@Test
	public void scaleToTargetTableShowsTheSharesAroundTheBand() throws Exception {
		SimEvalOutputPanel panel = open("eval-continuous", "Scenario");
		// one row per iteration: below 15, between 15 and 85, above 85
		JTable shares = sharesTable(panel.getGraphBoard());
		// Each row's three shares add up to 100, for example 2.4 + 90.7 + 6.9.
		assertEquals(Arrays.asList("Base", "2.4", "90.7", "6.9"), row(shares, 0));
		assertEquals(Arrays.asList("Stress", "0.75", "98.5", "0.75"), row(shares, 1));
	}

	@Test
	public void chartOptionsDialogMovesALineAndHidesTheMeanLine() throws Exception {
		assumeFalse("the chart options dialog needs a display", GraphicsEnvironment.isHeadless());
		SimEvalOutputPanel panel = open("eval-continuous", "Scenario");
		SwingUtilities.invokeAndWait(() -> window.show());
		SwingUtilities.invokeAndWait(() -> {
			ScaleTargetDetailPanel detail = find(panel.getGraphBoard(), ScaleTargetDetailPanel.class).get(0);
			// Only buttons directly inside the detail panel are clicked, not those nested deeper.
			for (AbstractButton button : find(detail, AbstractButton.class))
				if (button.getParent() == detail)
					button.doClick();
			ChartOptionsDlg dialog = null;
			for (Window w : Window.getWindows())
				if (w instanceof ChartOptionsDlg && w.isShowing())
					dialog = (ChartOptionsDlg) w;
			// The first text field gets 40. The check below shows the below and between shares
			// changing (2.4 to 15.8, 90.7 to 77.3) while the above share stays 6.9.
			find(dialog, JTextField.class).get(0).setText("40");
			for (AbstractButton button : find(dialog, AbstractButton.class))
				if (button.getText().equals("Mean"))
					button.setSelected(false);
			for (AbstractButton button : find(dialog, AbstractButton.class))
				if (button.getText().equals("OK"))
					button.doClick();
		});
		try {
			assertEquals(Arrays.asList("Base", "15.8", "77.3", "6.9"), row(sharesTable(panel.getGraphBoard()), 0));
			VisualizationSpecification chart = shownChart();
			for (LineGuideSpecification line : chart.findDescendantsOfType(LineGuideSpecification.class))
				if (line.getName().equals("meanLine"))
					assertEquals("false", chart.getSpecification(line.get("style")).get("visible"));
		} finally {
			// The window was shown on screen, so it is disposed even if an assertion fails.
			SwingUtilities.invokeAndWait(() -> ((Window) window.getRootComponent()).dispose());
		}
	}

	/** Names holding characters that chart text gives a meaning to are shown in the charts as they are. */
	@Test
	public void chartsShowNamesWithMarkupCharacters() throws Exception {
		// Each row gives the example, the iteration field, the name to replace and its
		// replacement, then from index 4 the outputs whose charts are checked.
		String[][] examples = { { "eval-continuous", "Scenario", "Profit", "Profit & Loss", "Pdf", "Cdf", "Tornado" },
				{ "eval-categorical", "", "Yes", "Yes & more", "PdfCategory", "PdfProb" } };
		for (String[] example : examples) {
			File stats = File.createTempFile("stats", ".xml");
			File fields = File.createTempFile("fields", ".txt");
			// In the XML the name is replaced where it follows a quote or sits between a colon and
			// a closing quote, with & escaped as &amp;. Unit Price is renamed the same way.
			Files.writeString(stats.toPath(), Files.readString(Path.of(EXAMPLES + example[0] + ".xml")).replace("\"" + example[2], "\"" + example[3].replace("&", "&amp;"))
					.replace(":" + example[2] + "\"", ":" + example[3].replace("&", "&amp;") + "\"").replace("\"Unit Price\"", "\"Unit &amp; Price\""));
			// The fields text is plain text, so the same name is written there with a bare &.
			Files.writeString(fields.toPath(), Files.readString(Path.of(EXAMPLES + example[0] + "-fields.txt")).replace(":" + example[2] + ",", ":" + example[3] + ","));
			window = new OutputWindow(OutputWindow.evaluationOutput(PlainHost.newNode("mcsimu_eval"), stats, fields, example[1]));
			SimEvalOutputPanel panel = (SimEvalOutputPanel) window.getControlValue("emptyProperty");
			for (int i = 4; i < example.length; i++) {
				String key = example[i];
				SwingUtilities.invokeAndWait(() -> panel.showOutput(key));
				// The chart XML must hold the name escaped once, meaning the chart carries the
				// literal "&" name.
				assertTrue(key, shownChart().toXml().contains(example[3].replace("&", "&amp;")));
			}
			// Detaches this example's window before the next example opens; the last one is
			// detached again by @After.
			close();
		}
	}

	private static VisualizationSpecification shownChart() {
		return GraphBoardFactory.createGraphboard().getModel().getVisualizationSpecification();
	}

	/** The scale to target table, filled when the chart is first painted. */
	private static JTable sharesTable(Graphboard board) {
		// The board has no window to validate it, so it is sized to its preferred size and laid
		// out by hand. Painting it into an image makes the table fill.
		board.setSize(board.getPreferredSize());
		layOut(board);
		BufferedImage image = new BufferedImage(board.getWidth(), board.getHeight(), BufferedImage.TYPE_INT_RGB);
		board.paint(image.getGraphics());
		return find(find(board, ScaleTargetDetailPanel.class).get(0), JTable.class).get(0);
	}

	/** What validating does in a window (a window-less container does not validate). */
	private static void layOut(Container container) {
		container.doLayout();
		for (Component c : container.getComponents())
			if (c instanceof Container)
				layOut((Container) c);
	}

	private static List<Object> row(JTable table, int row) {
		List<Object> cells = new ArrayList<Object>();
		for (int c = 0; c < table.getColumnCount(); c++)
			cells.add(table.getValueAt(row, c));
		return cells;
	}

	/**
	 * Collects matches at every depth in component order, including components nested inside a
	 * matching container.
	 */
	private static <T> List<T> find(Container container, Class<T> type) {
		List<T> found = new ArrayList<T>();
		for (Component c : container.getComponents()) {
			if (type.isInstance(c))
				found.add(type.cast(c));
			if (c instanceof Container)
				found.addAll(find((Container) c, type));
		}
		return found;
	}
}
