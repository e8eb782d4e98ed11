/*
 * Builds a read-only table of category percents from the chart's first embedded source and places
 * it under the graph area of the rendered chart. The source's X and Y columns give the category
 * and its percent. When a Legend column is present, X is the iteration instead, shown through the
 * chart's relabels on X, and the table pivots into one row per distinct iteration and one column
 * per distinct category. The bounds of the chart's hit shapes decide where the scroll pane sits in
 * a panel with no layout manager.
 */
package com.obvezo.simulation.ui.controller;

import com.spss.vis.component.VisualizationComponent;
import com.spss.vis.component.hit.HitInfo;
import com.spss.vis.implementation.SwingInteraction;
import com.spss.vis.implementation.swingControllers.SwingController;
import com.spss.vis.specification.VisualizationSpecification;
import com.spss.vis.specification.data.DataSpecification;
import com.spss.vis.specification.data.EmbeddedSourceSpecification;
import com.spss.vis.specification.data.SourceVariableSpecification;
import com.spss.vis.specification.format.RelabelSpecification;

import java.awt.Dimension;
import java.awt.Rectangle;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

/**
 * The table under the categorical value chart: the percent of cases of each category (the chart's
 * "X;Y" rows), or with iterations ("Legend;X;Y") one row per iteration and one column per category.
 */
public class CategoricalTargetValueSwingController implements SwingInteraction
{
	public JComponent createComponent(VisualizationComponent vc, Locale locale)
	{
		JPanel panel = new JPanel(null);
		panel.setOpaque(false);
		VisualizationSpecification spec = vc.getVisualization().getSpecification();
		// Only the first embedded source is used, because the test skips every later one once
		// source is set.
		EmbeddedSourceSpecification source = null;
		for (DataSpecification data : spec.getDataSpecifications())
			if (source == null && data instanceof EmbeddedSourceSpecification)
				source = (EmbeddedSourceSpecification) data;
		if (source == null)
			return panel;
		// The source must have X and Y columns; Legend is optional and switches the table to the
		// pivoted form.
		List<String> names = Arrays.asList(source.getNames());
		Object[] data = source.getData();
		String[] xs = (String[]) data[names.indexOf("X")];
		String[] ys = (String[]) data[names.indexOf("Y")];
		String[] legends = names.contains("Legend") ? (String[]) data[names.indexOf("Legend")] : null;
		// Default-locale number format rounded to at most two fraction digits, so a Y of "12.3456"
		// shows as "12.35%".
		NumberFormat format = NumberFormat.getNumberInstance();
		format.setMaximumFractionDigits(2);

		// Overriding isCellEditable keeps every cell read-only.
		DefaultTableModel model = new DefaultTableModel() {
			@Override
			public boolean isCellEditable(int row, int column) {
				return false;
			}
		};
		// Without a Legend the table has a single row, and each X adds a column whose only cell is
		// its Y.
		if (legends == null) {
			// one column per category
			for (int i = 0; i < xs.length; i++)
				model.addColumn(xs[i], new Object[] { format.format(Double.parseDouble(ys[i])) + "%" });
		} else {
			// X is the iteration, shown by its relabel; Legend is the category
			Map<String, String> iterationLabels = new HashMap<String, String>();
			// Relabels are gathered from every source variable that reads X and map a raw
			// iteration value to its shown label; a later relabel with the same from value
			// overwrites an earlier one.
			for (SourceVariableSpecification var : spec.findDescendantsOfType(SourceVariableSpecification.class))
				if ("X".equals(var.getSourceName()))
					for (RelabelSpecification relabel : var.findDescendantsOfType(RelabelSpecification.class))
						iterationLabels.put(relabel.getFrom(), relabel.getTo());
			List<String> rows = new ArrayList<String>();
			List<String> columns = new ArrayList<String>();
			// Rows and columns keep first-seen order without duplicates, so X = 1,1,2,2 with
			// Legend = a,b,a,b gives rows 1,2 and columns a,b.
			for (int i = 0; i < xs.length; i++) {
				if (!rows.contains(xs[i]))
					rows.add(xs[i]);
				if (!columns.contains(legends[i]))
					columns.add(legends[i]);
			}
			// Rows are sized before any column exists; each addColumn then widens every row with
			// an empty cell.
			model.setRowCount(rows.size());
			// Column 0 holds the iteration label, so category columns start at index 1, which is
			// why the fill loop adds 1 to the column index.
			model.addColumn("");
			for (String column : columns)
				model.addColumn(column);
			for (int r = 0; r < rows.size(); r++)
				model.setValueAt(iterationLabels.containsKey(rows.get(r)) ? iterationLabels.get(rows.get(r)) : rows.get(r), r, 0);
			// A pair of iteration and category that appears in no source row leaves its cell
			// empty; a repeated pair keeps the last Y.
			for (int i = 0; i < xs.length; i++)
				model.setValueAt(format.format(Double.parseDouble(ys[i])) + "%", rows.indexOf(xs[i]), columns.indexOf(legends[i]) + 1);
		}
		JTable table = new JTable(model);

		// The table lies under the graph, where the scale to target panel puts its table.
		Rectangle chartRect = null, graphRect = null;
		// The first shape of the first "visualization" hit bounds the whole chart, and the first
		// shape of the first "graph" hit bounds the plot area.
		for (HitInfo hit : vc.getHits(true)) {
			if (chartRect == null && "visualization".equals(hit.getType()))
				chartRect = hit.getShapes()[0].getBounds();
			if (graphRect == null && "graph".equals(hit.getType()))
				graphRect = hit.getShapes()[0].getBounds();
		}
		JScrollPane scroll = new JScrollPane(table);
		// If either hit is missing, the scroll pane gets no bounds in the null layout and the
		// panel keeps its default preferred size.
		if (chartRect != null && graphRect != null) {
			// The height fits the header, all rows and 3 extra pixels, but is capped at the space
			// left below the graph: with a chart height of 400, a graph bottom of 320 and a table
			// needing 100, the height is 80.
			int height = table.getTableHeader().getPreferredSize().height + table.getPreferredSize().height + 3;
			scroll.setBounds(0, (int) graphRect.getMaxY(), chartRect.width, Math.min(height, chartRect.height - (int) graphRect.getMaxY()));
			// The panel claims the chart's full size so that the table can sit at the graph's
			// bottom edge.
			panel.setPreferredSize(new Dimension(chartRect.width, chartRect.height));
		}
		panel.add(scroll);
		return panel;
	}

	public SwingController.LayoutStrategyType getLayoutStrategy()
	{
		return SwingController.LayoutStrategyType.defaultSetting;
	}
}
