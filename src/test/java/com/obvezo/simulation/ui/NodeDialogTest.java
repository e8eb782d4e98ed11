/*
 * Drives the generate and fit nodes' Swing windows through their controls and dialogs, then checks
 * what reaches the node and its plan. open stores the node, its peer from PlainHost.startNode and
 * a NodeWindow built on the event thread in shared fields. table, button and okAndRun rely on
 * those fields, so open must come first. okAndRun commits the window with ok and runs generate to
 * print the plan and output fields. Dialogs are opened from the event thread and found by await,
 * which polls the showing windows. edt and edit run Swing work through invokeAndWait.
 */
package com.obvezo.simulation.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.obvezo.core.extension.feature.FeatureImpl;
import com.obvezo.framework.common.core.Structure;
import com.obvezo.framework.common.extension.spi.ExtensionObjectPeer;
import com.obvezo.plainhost.NodeWindow;
import com.obvezo.plainhost.PlainHost;
import com.obvezo.simulation.ui.dialog.CloneDialog;
import com.obvezo.simulation.ui.dialog.ParameterDialog;
import com.obvezo.simulation.util.UIHelper.DistributionType;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.List;
import java.util.function.Supplier;

import javax.swing.AbstractButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JOptionPane;
import javax.swing.JSpinner;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.Test;

/**
 * The generate and fit nodes' windows as the plain host opens them on the example fit document, worked
 * through their controls and dialogs; OK writes the node, whose run gives the plan. Needs a display.
 */
public class NodeDialogTest {

	/**
	 * Resolved against the working directory, so tests must run from the project root.
	 */
	private static final File FIT = new File("stubs/examples/fit.xml");

	private FeatureImpl node;
	private ExtensionObjectPeer peer;
	private NodeWindow window;

	private void open(FeatureImpl node) throws Exception {
		this.node = node;
		peer = PlainHost.startNode(node);
		window = edt(() -> new NodeWindow(node));
	}

	private String okAndRun() throws Exception {
		// ok writes the window's controls into the node; generate runs only after that.
		edt(() -> window.ok());
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		PlainHost.runGenerate(node, peer, new PrintStream(out, true));
		return out.toString();
	}

	private JTable table(String property) {
		// Takes the first JTable found depth-first inside the property's control.
		return find((Container) window.getPropertyControl(property), JTable.class);
	}

	private AbstractButton button(String property, String command) {
		return button((Container) window.getPropertyControl(property), command);
	}

	/** Opens the parameter dialog of a row, as a click on its Parameters cell does. */
	private ParameterDialog parameterDialog(int row) throws Exception {
		// Column 5 is the Parameters cell. Editing it with empty text opens the dialog, and await
		// polls for up to about ten seconds.
		edit(table("fields"), row, 5, "");
		return await(ParameterDialog.class);
	}

	/**
	 * Opens the parameter dialog of a row, sets the distribution (unless null), the named values and
	 * the maximum (unless null), and clicks OK.
	 */
	private void parameters(int row, DistributionType type, String max, String... namesAndValues) throws Exception {
		ParameterDialog dialog = parameterDialog(row);
		edt(() -> {
			if (type != null)
				find(dialog, JComboBox.class).setSelectedItem(type);
			JTable values = find(dialog, JTable.class);
			// namesAndValues holds name/value pairs. Each name is matched against column 0 of the
			// dialog's table, and its value goes through the editor into column 1 of that row. A
			// name with no matching row is skipped.
			for (int i = 0; i < namesAndValues.length; i += 2)
				for (int r = 0; r < values.getRowCount(); r++)
					if (values.getValueAt(r, 0).equals(namesAndValues[i]))
						editNow(values, r, 1, namesAndValues[i + 1]);
			if (max != null) {
				// Clicking Maximum enables the maximum field. The first enabled, empty text field
				// is taken to be that field.
				button(dialog, "Maximum").doClick();
				find(dialog, JTextField.class, f -> f.isEnabled() && f.getText().isEmpty()).setText(max);
			}
			button(dialog, "Button.ok").doClick();
		});
		// An empty task waits until events queued by the OK click have run.
		edt(() -> { });
	}

	@Test
	public void parameterDialogChangesDistributionOfThePlan() throws Exception {
		open(PlainHost.fitRun(FIT, null));
		// Row 0 is Volume, made Uniform from 0 to 5.
		parameters(0, DistributionType.Uniform, null, "Minimum", "0", "Maximum", "5");
		assertTrue(okAndRun().contains("<SimulatedField name=\"Volume\" min=\"\" max=\"\" measurementLevel=\"continuous\" valueType=\"double\" locked=\"no\">"
				+ "<DistUniform numberOfParamSets=\"1\"><Parameters min=\"0.0\" max=\"5.0\"/></DistUniform>"));
	}

	@Test
	public void threeValuesGiveThreeIterationsAndTheBoundsStay() throws Exception {
		open(PlainHost.fitRun(FIT, null));
		// Three means give three parameter sets. The maximum 1300 is written into the field's
		// bound.
		parameters(0, null, "1300", "Mean", "900,1000,1100");
		// Opening the dialog again and confirming it keeps the field's maximum.
		parameters(0, null, null);
		// The iteration count is read from the window control before OK, so it follows the dialog
		// at once.
		assertEquals(3, window.getControlValue("iterationNumber"));
		String run = okAndRun();
		assertTrue(run, run.contains("max=\"1300.0\""));
		// The plan keeps the first set's mean, 900, with the fitted stddev of 150.
		assertTrue(run.contains("<DistNormal numberOfParamSets=\"3\"><Parameters mean=\"900.0\" stddev=\"150.0\"/>"));
		assertTrue(run.endsWith("  Iteration  integer  nominal\n"));
	}

	/** Taking the iterations for another field clears the first field's, and the count follows at once. */
	@Test
	public void iterationsTakenByAnotherFieldAreCounted() throws Exception {
		open(PlainHost.fitRun(FIT, null));
		// Two means give field 0 two iterations.
		parameters(0, null, null, "Mean", "900,1000");
		assertEquals(2, window.getControlValue("iterationNumber"));
		ParameterDialog dialog = parameterDialog(1);
		// "Use these iterations and clear the others?" Yes, each time the dialog asks.
		new Thread(() -> {
			for (int i = 0; i < 100; i++) {
				for (Window question : dialog.getOwnedWindows())
					if (question.isShowing())
						SwingUtilities.invokeLater(() -> {
							JOptionPane pane = find((Container) question, JOptionPane.class);
							// Only a pane not yet answered is set, so each question is answered
							// once even if several polls see it.
							if (pane.getValue() == JOptionPane.UNINITIALIZED_VALUE)
								pane.setValue(JOptionPane.YES_OPTION);
						});
				try {
					Thread.sleep(50);
				} catch (InterruptedException e) {
					return;
				}
			}
		}).start();
		edt(() -> {
			// The value as the table commits it; the cell editor is left out, as the focus moving to
			// the question and back can commit it a second time.
			JTable values = find(dialog, JTable.class);
			// setValueAt writes the model value directly, bypassing the cell editor.
			for (int r = 0; r < values.getRowCount(); r++)
				if (values.getValueAt(r, 0).equals("Mode"))
					values.setValueAt("9,10,11", r, 1);
			button(dialog, "Button.ok").doClick();
		});
		edt(() -> { });
		// Three mode values give field 1 three iterations. Field 0's two iterations are cleared
		// back to one parameter set.
		assertEquals(3, window.getControlValue("iterationNumber"));
		String run = okAndRun();
		assertTrue(run, run.contains("<DistNormal numberOfParamSets=\"1\">"));
		assertTrue(run.contains("<DistTriangular numberOfParamSets=\"3\">"));
	}

	/** A mean that is not a number is refused with a warning, and the field keeps its distribution. */
	@Test
	public void meanThatIsNotANumberIsRefused() throws Exception {
		open(PlainHost.fitRun(FIT, null));
		ParameterDialog dialog = parameterDialog(0);
		edt(() -> {
			JTable values = find(dialog, JTable.class);
			for (int r = 0; r < values.getRowCount(); r++)
				if (values.getValueAt(r, 0).equals("Mean"))
					values.setValueAt("ten", r, 1);
		});
		// The click is queued on the event thread, leaving this thread free to poll for the
		// warning.
		SwingUtilities.invokeLater(() -> button(dialog, "Button.ok").doClick());
		JOptionPane warning = null;
		// The sleep sits in the update clause, so the loop polls up to 100 times, 50 ms apart,
		// until a warning pane is found.
		for (int i = 0; i < 100 && warning == null; i++, Thread.sleep(50))
			for (Window w : dialog.getOwnedWindows())
				if (w.isShowing())
					warning = find((Container) w, JOptionPane.class);
		assertEquals("Mean should be a number.", warning.getMessage());
		JOptionPane shown = warning;
		edt(() -> {
			// The warning is answered and the dialog cancelled, so the plan keeps the fitted mean
			// 1000 and stddev 150.
			shown.setValue(JOptionPane.OK_OPTION);
			button(dialog, "Button.cancel").doClick();
		});
		assertTrue(okAndRun().contains("<Parameters mean=\"1000.0\" stddev=\"150.0\"/>"));
	}

	/** Probabilities given for several iterations reach the plan, each iteration's adding up to 1. */
	@Test
	public void rangeAndCategoryProbabilitiesForIterationsReachThePlan() throws Exception {
		open(PlainHost.fitRun(FIT, null));
		ParameterDialog dialog = parameterDialog(0);
		edt(() -> {
			find(dialog, JComboBox.class).setSelectedItem(DistributionType.Range);
			JTable ranges = find(dialog, JTable.class);
			// Each row is min, max and probability. "1,0.5" gives two probability sets. The second
			// set is filled to add up to 1: the remaining 1 - 0.5 = 0.5 is split over the other
			// two intervals, 0.25 each.
			String[][] rows = { { "0", "10", "1,0.5" }, { "10", "20", "0" }, { "20", "30", "0" } };
			for (int r = 0; r < rows.length; r++)
				for (int c = 0; c < 3; c++)
					editNow(ranges, r, c, rows[r][c]);
			button(dialog, "Button.ok").doClick();
		});
		edt(() -> { });
		String run = okAndRun();
		assertTrue(run, run.contains("<DistUserRanges numberOfIntervals=\"3\" numberOfProbSets=\"2\"><Interval min=\"0.0\" max=\"10.0\"><Probability value=\"1.0\"/>"
				+ "<Probability value=\"0.5\"/></Interval><Interval min=\"10.0\" max=\"20.0\"><Probability value=\"0.0\"/><Probability value=\"0.25\"/></Interval>"));
		// A fresh node from the fit document, so the Range edits above do not carry over.
		open(PlainHost.fitRun(FIT, null));
		// Row 2 is Region; North's "1,0.5" again leaves 0.25 each for South and West in the second
		// set.
		parameters(2, null, null, "North", "1,0.5", "South", "0", "West", "0");
		run = okAndRun();
		assertTrue(run, run.contains("<Category value=\"South\"><Probability value=\"0.0\"/><Probability value=\"0.25\"/></Category>"));
	}

	/** A Dice field set back to its number of sides has a row a side, and its clone is a Dice field. */
	@Test
	@SuppressWarnings("unchecked")
	public void diceFieldSetBackToItsSidesAndCloned() throws Exception {
		open(PlainHost.fitRun(FIT, null));
		// Switches row 2 to Dice, then reopens its dialog to work the side count.
		parameters(2, DistributionType.Dice, null);
		ParameterDialog dialog = parameterDialog(2);
		int rows = edt(() -> {
			JSpinner sides = find(dialog, JSpinner.class);
			// Going to 8 and back to 6 checks that the rows follow the side count downward as well
			// as up.
			sides.setValue(8);
			sides.setValue(6);
			return find(dialog, JTable.class).getRowCount();
		});
		edt(() -> button(dialog, "Button.ok").doClick());
		assertEquals(6, rows);
		edt(() -> table("fields").setRowSelectionInterval(2, 2));
		// The click is queued, not waited for, and the clone dialog is then found with await.
		SwingUtilities.invokeLater(() -> button("fields", "FieldsPanel.clone").doClick());
		CloneDialog clone = await(CloneDialog.class);
		edt(() -> button(clone, "Button.ok").doClick());
		edt(() -> window.ok());
		// The clone is appended after the three example rows as index 3, with _1 added to its
		// name.
		Structure copy = ((List<Structure>) node.getProperty("fields")).get(3);
		assertEquals("Region_1", copy.getAttributeValue("fieldname"));
		assertEquals("Dice", ((Structure) copy.getAttributeValue("distribution")).getAttributeValue("distname"));
	}

	@Test
	public void fieldsAddedRenamedClonedAndDeletedReachThePlanAndTheCorrelations() throws Exception {
		open(PlainHost.fitRun(FIT, null));
		JTable fields = table("fields");
		// The new row lands at index 4, after the example's four fields, and is named Cost.
		edt(() -> button("fields", "FieldsPanel.add").doClick());
		edit(fields, 4, 0, "Cost");
		edt(() -> fields.setRowSelectionInterval(1, 1));
		SwingUtilities.invokeLater(() -> button("fields", "FieldsPanel.clone").doClick());
		CloneDialog clone = await(CloneDialog.class);
		// With the spinner at 2 the clone dialog inserts Price_1 and Price_2 right after Price.
		// Deleting row 3 then removes Price_2.
		edt(() -> {
			find(clone, JSpinner.class).setValue(2);
			button(clone, "Button.ok").doClick();
		});
		edt(() -> fields.setRowSelectionInterval(3, 3));
		edt(() -> button("fields", "FieldsPanel.delete").doClick());
		String run = okAndRun();
		assertTrue(run, run.endsWith("Output fields:\n  Volume  real  continuous\n  Price  real  continuous\n  Price_1  real  continuous\n"
				+ "  Region  string  nominal\n  Channel  string  nominal\n  Cost  real  continuous\n"));
		// The correlation names list only the continuous fields, in table order, so Region and
		// Channel are absent.
		assertEquals(Arrays.asList("Volume", "Price", "Price_1", "Cost"), node.getProperty("correlationFieldNames"));
		// Cost is column 1 of the correlations table.
		assertEquals("Cost", table("correlations").getColumnName(1));
		assertTrue(run.contains("rowVar=\"Cost\""));
	}

	/** The matrix and the list each hold the fitted correlation; an edit in either replaces it. */
	@Test
	public void correlationEditsReachThePlan() throws Exception {
		// View 0 edits the matrix and view 1 the list shown after clicking List, each on a fresh
		// node.
		for (int view = 0; view < 2; view++) {
			open(PlainHost.fitRun(FIT, null));
			JTable correlations = table("correlations");
			if (view == 1)
				edt(() -> button("correlations", "List").doClick());
			// Sorted names: Price, Volume. The matrix edits its lower triangle, the list its one pair.
			edit(correlations, view == 0 ? 1 : 0, view == 0 ? 1 : 2, view == 0 ? 0.6 : 0.3);
			// The expected attribute is the double's string, so 0.6 and 0.3 must print exactly as
			// written.
			assertTrue(okAndRun().contains("<CorrCell rowVar=\"Price\" colVar=\"Volume\" value=\"" + (view == 0 ? 0.6 : 0.3) + "\"/>"));
		}
	}

	@Test
	@SuppressWarnings("unchecked")
	public void lockedFieldSurvivesARefit() throws Exception {
		// A fit node with its own peer. fitNodeRun hands it a generate node, as a fit run does.
		ExtensionObjectPeer fitPeer = PlainHost.startNode(PlainHost.newNode("mcsimu_df"));
		FeatureImpl generate = PlainHost.fitRun(FIT, null);
		PlainHost.fitNodeRun(fitPeer, generate);
		window = edt(() -> new NodeWindow(generate));
		// Column 3 is the lock and column 4 the distribution. Row 0 is locked and made
		// Exponential; row 1 is made Exponential but left unlocked.
		edit(table("fields"), 0, 3, true);
		edit(table("fields"), 0, 4, DistributionType.Exponential);
		edit(table("fields"), 1, 4, DistributionType.Exponential);
		edt(() -> window.ok());
		// After the refit the locked row keeps Exponential. The unlocked row gets the fitted
		// Triangular again.
		PlainHost.fitNodeRun(fitPeer, PlainHost.fitRun(FIT, null));
		List<Structure> fields = (List<Structure>) generate.getProperty("fields");
		assertEquals(Boolean.TRUE, fields.get(0).getAttributeValue("locked"));
		assertEquals("Exponential", ((Structure) fields.get(0).getAttributeValue("distribution")).getAttributeValue("distname"));
		assertEquals("Triangular", ((Structure) fields.get(1).getAttributeValue("distribution")).getAttributeValue("distname"));
	}

	@Test
	public void fitDialogResetsTheCaseCountWhenTheLimitIsUnticked() throws Exception {
		open(PlainHost.newNode("mcsimu_df"));
		// The first check box in the fit window is taken as the case limit.
		JCheckBox limit = find((Container) window.getRootComponent(), JCheckBox.class);
		edt(() -> {
			limit.doClick();
			// The limit is ticked and the count set to 500. Unticking it must write limitCases
			// false and a count of 0 on OK.
			window.setControlValue("mcsimu_df.UsedCases", 500);
		});
		assertEquals(500, window.getControlValue("mcsimu_df.UsedCases"));
		edt(() -> limit.doClick());
		edt(() -> window.ok());
		assertEquals(Boolean.FALSE, node.getProperty("limitCases"));
		assertEquals(0, node.getProperty("mcsimu_df.UsedCases"));
	}

	// Swing helpers: work on the event thread, find components, wait for a modal dialog.

	private static void edt(Runnable task) throws Exception {
		// invokeAndWait reports an exception thrown in the task as InvocationTargetException, so a
		// failed assertion fails the test. It must not be called from the event thread.
		SwingUtilities.invokeAndWait(task);
	}

	private static <T> T edt(Supplier<T> task) throws Exception {
		Object[] result = new Object[1];
		// The one-element array carries the result out of the lambda run on the event thread.
		SwingUtilities.invokeAndWait(() -> result[0] = task.get());
		@SuppressWarnings("unchecked")
		T value = (T) result[0];
		return value;
	}

	private static void edit(JTable table, int row, int column, Object value) throws Exception {
		edt(() -> editNow(table, row, column, value));
	}

	/** Edits a cell through the table's editor, as a user's edit is committed. */
	private static void editNow(JTable table, int row, int column, Object value) {
		// editCellAt starts the editor, and the editor component's type decides how the value is
		// set. A check box needs a Boolean; any other editor that is not a combo box must be a
		// JTextField and gets the value's toString.
		table.editCellAt(row, column);
		Component editor = table.getEditorComponent();
		if (editor instanceof JComboBox)
			((JComboBox<?>) editor).setSelectedItem(value);
		else if (editor instanceof JCheckBox)
			((JCheckBox) editor).setSelected((Boolean) value);
		else
			((JTextField) editor).setText(value.toString());
		// A list's choice commits at once.
		if (table.isEditing())
			table.getCellEditor().stopCellEditing();
	}

	private static AbstractButton button(Container root, String command) {
		return find(root, AbstractButton.class, b -> command.equals(b.getActionCommand()));
	}

	private static <T extends Component> T find(Container root, Class<T> type) {
		return find(root, type, c -> true);
	}

	/**
	 * Searches depth-first in component order and returns the first match, or null. A matching
	 * container is returned before its children are searched.
	 */
	private static <T extends Component> T find(Container root, Class<T> type, java.util.function.Predicate<T> test) {
		for (Component c : root.getComponents()) {
			if (type.isInstance(c) && test.test(type.cast(c)))
				return type.cast(c);
			if (c instanceof Container) {
				T found = find((Container) c, type, test);
				if (found != null)
					return found;
			}
		}
		return null;
	}

	private static <T extends Window> T await(Class<T> type) throws InterruptedException {
		// Polls every showing window every 50 ms, up to 200 times, about ten seconds, then fails.
		for (int i = 0; i < 200; i++) {
			for (Window w : Window.getWindows())
				if (type.isInstance(w) && w.isShowing())
					return type.cast(w);
			Thread.sleep(50);
		}
		throw new AssertionError("no " + type.getSimpleName());
	}
}
