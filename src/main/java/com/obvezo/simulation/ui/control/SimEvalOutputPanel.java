/*
 * Turns one simulation evaluation result into a list of outputs the user can browse. load parses
 * the stats text, iteration field and field set into a SimEvaluationOutput, applies chart options
 * read from properties prefixed "mcsimu_eval.", and builds a graph builder whose keys fill the
 * list on the left. Choosing a list entry runs showOutput, which flips a card layout between the
 * shared graphboard, a read-only table and the information tree, then sets which view and edit
 * menu items are enabled. A RuntimeException while reading, or stats with no data set, becomes an
 * error text shown in the tree over an empty output.
 */
package com.obvezo.simulation.ui.control;

import com.obvezo.framework.common.container.Container;
import com.obvezo.framework.common.extension.Feature;
import com.obvezo.framework.ui.swing.ExtensionObjectSwingUI;
import com.obvezo.framework.ui.swing.spi.PropertyControl;
import com.obvezo.simulation.ui.model.SimEvaluationData;
import com.obvezo.simulation.ui.model.SimEvaluationDataSet;
import com.obvezo.simulation.ui.model.SimEvaluationDetailData;
import com.obvezo.simulation.ui.model.SimEvaluationOutput;
import com.obvezo.simulation.util.GraphBoardFactory;
import com.obvezo.simulation.util.SimPopupMenu;
import com.obvezo.simulation.util.SimulationEvaluationGraphBuilder;
import com.obvezo.simulation.util.UIHelper;
import com.spss.vis.Visualization;
import com.spss.vis.VisualizationFactory;
import com.spss.vis.graphboard.Graphboard;
import com.spss.vis.specification.VisualizationSpecification;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.DefaultListCellRenderer;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableModel;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeModel;

/**
 * The evaluation output's "emptyProperty" control: the list of outputs (charts, the percentile table
 * and the information tree) and the one chosen. Its value is the panel itself, which the output's UI
 * peer reads to reach the graphboard, the builder and the shown output.
 *
 * The output carries the stats document (container "statsXML"), the iteration field
 * ("iterationFieldName"), the field set ("fieldSet") and the evaluation node's chart options.
 */
public class SimEvalOutputPanel extends JPanel implements PropertyControl {

	private static final long serialVersionUID = 1L;
	private static final String STATS_XML = "statsXML";
	private static final String ITERATION_FIELD_NAME = "iterationFieldName";
	private static final String FIELD_SET = "fieldSet";
	private static final String OPTION = "mcsimu_eval.";
	private static final String CHART = "chart";
	private static final String TABLE = "table";
	private static final String TREE = "tree";
	/**
	 * The order matches the radio items of the view menu, which getMode counts; index 2 is the
	 * fallback.
	 */
	private static final String[] MODES = { "StatisticMode", "EditMode", "SelectionMode" };

	/**
	 * One board for the panel's lifetime; showOutput changes its model rather than replacing it.
	 */
	private Graphboard graphBoard = GraphBoardFactory.createGraphboard();
	private SimEvaluationOutput output;
	private SimulationEvaluationGraphBuilder builder;
	/**
	 * Why the output could not be read; null when it was.
	 */
	private String error;
	/**
	 * Null until the first output is shown; updateMenus, getPrintable and the exports branch on
	 * it.
	 */
	private String currentKey;
	/**
	 * The chart on the graphboard, whose edits are kept when another output is chosen.
	 */
	private String chartKey;
	private JList<String> outputList = new JList<String>();
	private CardLayout cards = new CardLayout();
	/**
	 * Cards are keyed by CHART, TABLE and TREE, so showOutput switches views without rebuilding
	 * the components.
	 */
	private JPanel views = new JPanel(cards);
	/**
	 * FlowLayout gives the board its preferred size inside the scroll pane instead of stretching
	 * it to the viewport; zero gaps keep it at the top left corner.
	 */
	private JPanel chartView = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
	private JTable table = new JTable();
	private JTree tree = new JTree();
	private JMenu viewMenu;
	private JMenu editMenu;
	/**
	 * Right button only: opens the graphboard's popup menu where the click was; the listener is
	 * handed out by getListener rather than attached here.
	 */
	private MouseListener listener = new MouseAdapter() {
		@Override
		public void mousePressed(MouseEvent e) {
			if (e.getButton() == MouseEvent.BUTTON3) {
				new SimPopupMenu(graphBoard).show(e.getComponent(), e.getX(), e.getY());
			}
		}
	};

	public SimEvalOutputPanel() {
		super(new BorderLayout());
		table.setColumnSelectionAllowed(true);
		chartView.add(graphBoard);
		views.add(new JScrollPane(chartView), CHART);
		views.add(new JScrollPane(table), TABLE);
		views.add(new JScrollPane(tree), TREE);
		outputList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		// Adjusting events and the empty selection that setListData leaves are skipped, so
		// showOutput runs once for each settled choice.
		outputList.addListSelectionListener(new ListSelectionListener() {
			public void valueChanged(ListSelectionEvent e) {
				if (!e.getValueIsAdjusting() && outputList.getSelectedValue() != null)
					showOutput(outputList.getSelectedValue());
			}
		});
		add(new JScrollPane(outputList), BorderLayout.WEST);
		add(views, BorderLayout.CENTER);
	}

	/**
	 * The host hands the output's UI: the panel reads its texts through it and loads the output.
	 */
	@Override
	public void initPropertyControl(ExtensionObjectSwingUI ui) {
		// Set before load, because load's error texts and the list's labels are read through
		// UIHelper.
		UIHelper.setSwingResourceProvider(ui.getSwingResourceProvider());
		load((Feature) ui.getExtensionObject());
	}

	/**
	 * Reads the output's documents and chart options, builds the outputs and shows the first one.
	 */
	private void load(Feature outputObject) {
		// No container, or one that fails to read, gives an empty stats text.
		String statsXML = getText(outputObject.getContainer(STATS_XML));
		String iterationField = (String) outputObject.getProperty(ITERATION_FIELD_NAME);
		String fieldSet = (String) outputObject.getProperty(FIELD_SET);
		error = null;
		try {
			// A missing iteration field becomes an empty name; a RuntimeException from parsing is
			// kept, with its text, as the error.
			output = new SimEvaluationOutput(statsXML, iterationField == null ? "" : iterationField, fieldSet);
		} catch (RuntimeException e) {
			error = UIHelper.getText("SimEvalOutputPanel.unreadableFieldSet") + " " + e;
		}
		// Stats that parse but give no data set count as unreadable too.
		if (error == null && output.getDatas() == null)
			error = UIHelper.getText("SimEvalOutputPanel.unreadableStats");
		if (error == null) {
			try {
				// The options are copied before the builder is made, so it sees them all; a
				// missing option reads as false, 0 or an empty list.
				output.setShowPdf(getBoolean(outputObject, "ShowPdf"));
				output.setShowCdf(getBoolean(outputObject, "ShowCdf"));
				output.setShowMean(getBoolean(outputObject, "ShowMean"));
				output.setShowMedian(getBoolean(outputObject, "ShowMedian"));
				output.setSigmas(getInteger(outputObject, "Sigmas"));
				// A list item that is not a number throws NumberFormatException, which the catch
				// below turns into the unusable-options error, e.g. for "5, x".
				output.setPercentiles(getNumbers(outputObject, "Percentiles"));
				output.setCustomRefLines(getNumbers(outputObject, "CustomRefLines"));
				output.setDescending(getBoolean(outputObject, "Descending"));
				output.setShowPercentilesTable(getBoolean(outputObject, "ShowPercentilesTable"));
				output.setUseQuartiles(getBoolean(outputObject, "UseQuartiles"));
				output.setIntervals(getInteger(outputObject, "Intervals"));
				output.setCustomPercentiles(getNumbers(outputObject, "CustomPercentiles"));
				output.setShowCategoryValue(getBoolean(outputObject, "ShowCategoryValue"));
				output.setShowProbValue(getBoolean(outputObject, "ShowProbValue"));
				output.setGroupByCategory(getBoolean(outputObject, "GroupByCategory"));
				builder = new SimulationEvaluationGraphBuilder(output);
			} catch (RuntimeException e) {
				// e.g. a percentile outside 0 to 100
				error = UIHelper.getText("SimEvalOutputPanel.unusableOptions") + " " + e;
			}
		}
		if (error != null) {
			// an empty output, which lists the information only
			output = new SimEvaluationOutput("<Targets/>", "", "name:,values:[]");
			// Rebuilt from the empty output so that the steps below always use a builder matching
			// the output now held.
			builder = new SimulationEvaluationGraphBuilder(output);
		}
		// The preferred size lets the FlowLayout and scroll pane show the whole chart, with scroll
		// bars when it is larger than the view.
		graphBoard.setPreferredSize(new Dimension(builder.getWidth(), builder.getHeight()));
		// the board has its size before the first chart is laid out on it
		graphBoard.setSize(builder.getWidth(), builder.getHeight());
		graphBoard.doLayout();
		tree.setModel(getInformation());
		// getRowCount is read again on each pass, so rows revealed by expanding a node are
		// expanded too and the whole tree opens.
		for (int i = 0; i < tree.getRowCount(); i++)
			tree.expandRow(i);
		// Reset so that the first chart shown is not treated as replacing one from an earlier
		// load.
		chartKey = null;

		final List<String> keys = builder.getKeys();
		final Map<String, ImageIcon> thumbnails = new HashMap<String, ImageIcon>();
		// Only chart outputs get a thumbnail; a failed render stores null, which the renderer
		// shows as no icon.
		for (String key : keys) {
			if (builder.isVizOut(key))
				thumbnails.put(key, getThumbnail(key));
		}
		outputList.setListData(keys.toArray(new String[0]));
		outputList.setCellRenderer(new DefaultListCellRenderer() {
			@Override
			public Component getListCellRendererComponent(JList<?> list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
				// The shown text is the resource label "output." plus the key, while the list data
				// stays the key itself, as showOutput needs; the text sits under the icon.
				JLabel label = (JLabel) super.getListCellRendererComponent(list, UIHelper.getSwingResourceProvider().getLabel("output." + value), index, isSelected, cellHasFocus);
				label.setIcon(thumbnails.get(value));
				label.setVerticalTextPosition(JLabel.BOTTOM);
				label.setHorizontalTextPosition(JLabel.CENTER);
				return label;
			}
		});
		// Fires the selection listener, which shows the first output; with no keys JList ignores
		// the index and nothing is shown.
		outputList.setSelectedIndex(0);
	}

	/**
	 * Shows the output of the key: a chart on the graphboard in the current view mode, the
	 * percentile table or the information tree.
	 */
	public void showOutput(String key) {
		currentKey = key;
		// Syncs the list when called from outside; the listener's nested call then finds the key
		// already selected and does not sync again.
		if (outputList.getSelectedValue() == null || !outputList.getSelectedValue().equals(key))
			outputList.setSelectedValue(key, true);
		if (builder.isVizOut(key)) {
			// The chart leaving the board is passed as the previous key before the new key is
			// recorded.
			builder.updateGraphModel(graphBoard.getModel(), getMode(), key, chartKey);
			chartKey = key;
			cards.show(views, CHART);
		} else if (builder.isTableOut(key)) {
			table.setModel(new DefaultTableModel(builder.getTableContent(), builder.getTableColumns()) {
				@Override
				public boolean isCellEditable(int row, int column) {
					return false;
				}
			});
			cards.show(views, TABLE);
		} else {
			cards.show(views, TREE);
		}
		updateMenus();
	}

	/**
	 * The view modes are the chart's; copy takes charts and the table.
	 */
	private void updateMenus() {
		// The null test sits in the loop condition, so a menu not yet set skips the loop; getItem
		// gives null for separators, which are skipped.
		for (int i = 0; viewMenu != null && i < viewMenu.getItemCount(); i++) {
			if (viewMenu.getItem(i) != null)
				viewMenu.getItem(i).setEnabled(builder.isVizOut(currentKey));
		}
		for (int i = 0; editMenu != null && i < editMenu.getItemCount(); i++) {
			if (editMenu.getItem(i) != null)
				editMenu.getItem(i).setEnabled(!builder.isTreeOut(currentKey));
		}
	}

	/**
	 * The mode chosen in the view menu: its radio items are statistic, edit and explore mode, in that
	 * order. Explore ("SelectionMode") until the menu is set.
	 */
	private String getMode() {
		if (viewMenu == null)
			return MODES[2];
		int mode = 0;
		// E.g. items Statistic, separator, Edit, Explore with Edit selected: the separator is not
		// a radio item, so the count is 0 at Statistic and 1 at Edit, giving "EditMode"; with none
		// selected the loop ends and explore is used.
		for (int i = 0; i < viewMenu.getItemCount(); i++) {
			JMenuItem item = viewMenu.getItem(i);
			if (item instanceof JRadioButtonMenuItem) {
				if (item.isSelected() && mode < MODES.length)
					return MODES[mode];
				mode++;
			}
		}
		return MODES[2];
	}

	private ImageIcon getThumbnail(String key) {
		try {
			// Renders the chart's VizML text at the builder's placeholder size; any exception
			// gives null.
			Visualization visualization = VisualizationFactory.getInstance().makeVisualization(
					new VisualizationSpecification(new StringReader(builder.getVizml(key))));
			visualization.setOutputSize(builder.getPlaceHolderWidth(), builder.getPlaceHolderHeight());
			return new ImageIcon(visualization.makeImage());
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * The target, the iteration field, each iteration with its cases, means and categories, and the
	 * inputs with their measures.
	 */
	private TreeModel getInformation() {
		SimEvaluationDataSet datas = output.getDatas();
		DefaultMutableTreeNode root = new DefaultMutableTreeNode(UIHelper.getSwingResourceProvider().getLabel("output.Information"));
		if (error != null) {
			root.add(new DefaultMutableTreeNode(error));
			return new DefaultTreeModel(root);
		}
		root.add(new DefaultMutableTreeNode(getLabel("info.target") + datas.getName() + getMeasure(datas.getMeasure())));
		if (datas.getLabel() != null && datas.getLabel().length() > 0)
			root.add(new DefaultMutableTreeNode(getLabel("info.iterationField") + datas.getLabel()));
		DefaultMutableTreeNode iterations = new DefaultMutableTreeNode(getLabel("info.iterations") + datas.getNumberIterations());
		for (int i = 0; i < datas.getNumberIterations(); i++) {
			SimEvaluationData data = datas.getIterations().get(i);
			// The ternary binds more loosely than +, so the label is only appended to a non-empty
			// value: value "" at i = 0 gives "1", and value "A" with label "Low" gives "A Low".
			String name = data.getIterationValue().length() == 0 ? String.valueOf(i + 1) : data.getIterationValue()
					+ (data.getIterationLabel() == null || data.getIterationLabel().length() == 0 ? "" : " " + data.getIterationLabel());
			DefaultMutableTreeNode iteration = new DefaultMutableTreeNode(name + ": " + data.getCaseCount() + " " + getLabel("info.cases"));
			for (SimEvaluationDetailData detail : data.getDetails()) {
				// A data set of type 1 lists each category with its case count; any other type
				// lists each detail's mean and sigma.
				if (datas.getType() == 1)
					iteration.add(new DefaultMutableTreeNode(detail.getCategoryValue() + ": " + detail.getCaseCount() + " " + getLabel("info.cases")));
				else
					iteration.add(new DefaultMutableTreeNode(getLabel("line.mean") + " = " + detail.getMean() + ", "
							+ getLabel("line.sigma") + " = " + detail.getStdd()));
			}
			iterations.add(iteration);
		}
		root.add(iterations);
		DefaultMutableTreeNode inputs = new DefaultMutableTreeNode(getLabel("tornado.inputs"));
		for (Map.Entry<String, String> input : datas.getInputs().entrySet())
			inputs.add(new DefaultMutableTreeNode(input.getKey() + getMeasure(input.getValue())));
		root.add(inputs);
		return new DefaultTreeModel(root);
	}

	private static String getMeasure(String measure) {
		// E.g. "m" gives " (m)"; null or empty gives nothing, so no empty parentheses appear.
		return measure == null || measure.length() == 0 ? "" : " (" + measure + ")";
	}

	private String getLabel(String key) {
		return UIHelper.getSwingResourceProvider().getLabel(key);
	}

	private static String getText(Container container) {
		if (container == null)
			return "";
		try {
			// The whole stream is decoded as UTF-8; an IOException gives an empty text, just as a
			// missing container does.
			return new String(container.getContentFromInputStream().readAllBytes(), "UTF-8");
		} catch (IOException e) {
			return "";
		}
	}

	private static boolean getBoolean(Feature outputObject, String option) {
		// Only a Boolean true counts; the text "true" or a missing option reads as false.
		return Boolean.TRUE.equals(outputObject.getProperty(OPTION + option));
	}

	private static int getInteger(Feature outputObject, String option) {
		Object value = outputObject.getProperty(OPTION + option);
		// Anything but a Number, including a missing option, reads as 0; a fraction is truncated,
		// e.g. 2.9 gives 2.
		return value instanceof Number ? ((Number) value).intValue() : 0;
	}

	/**
	 * A list option is a text of numbers separated by commas or spaces, e.g. "5, 95".
	 */
	private static List<Double> getNumbers(Feature outputObject, String option) {
		List<Double> numbers = new ArrayList<Double>();
		Object value = outputObject.getProperty(OPTION + option);
		if (value != null) {
			// Runs of commas and whitespace split the text: " 5, 95" gives "", "5" and "95", and
			// the leading empty piece is dropped by the length check.
			for (String number : value.toString().split("[,\\s]+")) {
				if (number.length() > 0)
					numbers.add(Double.valueOf(number));
			}
		}
		return numbers;
	}

	public SimulationEvaluationGraphBuilder getBuilder() {
		return builder;
	}

	public String getCurrentKey() {
		return currentKey;
	}

	public JTable getTable() {
		return table;
	}

	/**
	 * The view shown: the graphboard, the table or the tree.
	 */
	public Component getPrintable() {
		if (builder.isVizOut(currentKey))
			return graphBoard;
		return builder.isTableOut(currentKey) ? table : tree;
	}

	public Graphboard getGraphBoard() {
		return graphBoard;
	}

	public MouseListener getListener() {
		return listener;
	}

	public void setViewMenu(JMenu viewMenu) {
		this.viewMenu = viewMenu;
		updateMenus();
	}

	public void setEditMenu(JMenu editMenu) {
		this.editMenu = editMenu;
		updateMenus();
	}

	/**
	 * The table or the information as tab separated text; null for a chart.
	 */
	public String getExportText() {
		StringBuilder text = new StringBuilder();
		if (builder.isTableOut(currentKey)) {
			// A header row of column names, then one line for each table row, with tabs between
			// cells and each line ending in a newline.
			for (int c = 0; c < table.getColumnCount(); c++)
				text.append(c > 0 ? "\t" : "").append(table.getColumnName(c));
			text.append("\n");
			for (int r = 0; r < table.getRowCount(); r++) {
				for (int c = 0; c < table.getColumnCount(); c++)
					text.append(c > 0 ? "\t" : "").append(table.getValueAt(r, c));
				text.append("\n");
			}
		} else if (builder.isTreeOut(currentKey)) {
			// Each tree node becomes one line, indented one tab deeper than its parent, with the
			// root first.
			appendText(text, (DefaultMutableTreeNode) tree.getModel().getRoot(), "");
		} else {
			return null;
		}
		return text.toString();
	}

	/**
	 * The table or the information as an HTML document; null for a chart.
	 */
	public String getExportHTML() {
		StringBuilder html = new StringBuilder("<html>\n<head><meta charset=\"UTF-8\"><title>");
		html.append(escape(getLabel("output." + currentKey))).append("</title></head>\n<body>\n");
		if (builder.isTableOut(currentKey)) {
			html.append("<table border=\"1\">\n<tr>");
			for (int c = 0; c < table.getColumnCount(); c++)
				html.append("<th>").append(escape(table.getColumnName(c))).append("</th>");
			html.append("</tr>\n");
			for (int r = 0; r < table.getRowCount(); r++) {
				html.append("<tr>");
				for (int c = 0; c < table.getColumnCount(); c++)
					html.append("<td>").append(escape(String.valueOf(table.getValueAt(r, c)))).append("</td>");
				html.append("</tr>\n");
			}
			html.append("</table>\n");
		} else if (builder.isTreeOut(currentKey)) {
			html.append("<ul>\n");
			appendHTML(html, (DefaultMutableTreeNode) tree.getModel().getRoot());
			html.append("</ul>\n");
		} else {
			return null;
		}
		return html.append("</body>\n</html>\n").toString();
	}

	private void appendText(StringBuilder text, DefaultMutableTreeNode node, String indent) {
		text.append(indent).append(node.getUserObject()).append("\n");
		for (int i = 0; i < node.getChildCount(); i++)
			appendText(text, (DefaultMutableTreeNode) node.getChildAt(i), indent + "\t");
	}

	private void appendHTML(StringBuilder html, DefaultMutableTreeNode node) {
		html.append("<li>").append(escape(String.valueOf(node.getUserObject())));
		// A node with children opens a nested list inside its own item, before that item is
		// closed.
		if (node.getChildCount() > 0) {
			html.append("\n<ul>\n");
			for (int i = 0; i < node.getChildCount(); i++)
				appendHTML(html, (DefaultMutableTreeNode) node.getChildAt(i));
			html.append("</ul>\n");
		}
		html.append("</li>\n");
	}

	private static String escape(String text) {
		// & is replaced first so the entities made by the later replacements are not escaped
		// again: "<" gives "&lt;", not "&amp;lt;".
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}

	/**
	 * The control's value is the panel itself.
	 */
	@Override
	public Object getPropertyValue() {
		return this;
	}
}
