package com.obvezo.simulation.ui.controller;

import com.obvezo.simulation.util.GraphBoardFactory;
import com.obvezo.simulation.util.SimChartHelper;
import com.spss.vis.component.VisualizationComponent;
import com.spss.vis.graphboard.vismodel.NviznModel;
import com.spss.vis.graphboard.vismodel.NviznModelException;
import com.spss.vis.implementation.SwingInteraction;
import com.spss.vis.implementation.swingControllers.SwingController;
import com.spss.vis.specification.data.DataSpecification;
import com.spss.vis.specification.data.EmbeddedSourceSpecification;

import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Locale;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JPanel;

/**
 * The selector of the categorical probability chart across iterations. The chart text carries the
 * choices (source "category", or "iteration"), the current choice (source "selected") and one source
 * per choice, named by it; choosing another one puts that source's rows into "source0" and reloads
 * the chart.
 */
public class CategoricalTargetSwingController implements SwingInteraction
{
	/**
	 * Builds the selector from the chart's own sources. With no choices, or no "selected" source,
	 * the panel comes back empty.
	 */
	public JComponent createComponent(final VisualizationComponent vc, Locale locale)
	{
		JPanel panel = new JPanel(new FlowLayout(FlowLayout.LEFT, 4, 2));
		panel.setOpaque(false);
		EmbeddedSourceSpecification choices = getSource(vc, "category");
		// "category" is preferred; "iteration" is read only when the chart has no "category"
		// source.
		if (choices == null)
			choices = getSource(vc, "iteration");
		EmbeddedSourceSpecification selected = getSource(vc, "selected");
		// Charts without choices (one iteration) get an empty panel.
		if (choices == null || selected == null)
			return panel;
		// The first column of the choices source lists the items, in source order.
		final JComboBox<String> box = new JComboBox<String>((String[]) choices.getData()[0]);
		// The first row of "selected" gives the current item. On a non-editable combo box, a value
		// not among the items leaves the selection where it was.
		box.setSelectedItem(((String[]) selected.getData()[0])[0]);
		// The listener is added after the initial selection, so setting that selection does not
		// reload the chart.
		box.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				select((String) box.getSelectedItem());
			}
		});
		panel.add(box);
		return panel;
	}

	public SwingController.LayoutStrategyType getLayoutStrategy()
	{
		return SwingController.LayoutStrategyType.defaultSetting;
	}

	private EmbeddedSourceSpecification getSource(VisualizationComponent vc, String id)
	{
		for (DataSpecification data : vc.getVisualization().getSpecification().getDataSpecifications())
			if (data instanceof EmbeddedSourceSpecification && id.equals(data.getId()))
				return (EmbeddedSourceSpecification) data;
		return null;
	}

	/**
	 * Reloads the chart shown on the graphboard with the rows of the chosen source as "source0".
	 */
	private void select(String value)
	{
		// The reload edits the graphboard model's XML text rather than the specification of the
		// component that built the box.
		NviznModel model = GraphBoardFactory.createGraphboard().getModel();
		String vizml = model.getVisualizationSpecification().toXml();
		// The chosen source is looked up by the escaped choice, as it is written in the XML. A
		// choice without a source of its own leaves the chart unchanged.
		String rows = getContent(vizml, SimChartHelper.escape(value));
		if (rows == null)
			return;
		vizml = setContent(vizml, "source0", rows);
		// "selected" is rewritten as a one-row string column "X", so the reloaded chart still
		// knows the current choice.
		vizml = setContent(vizml, "selected", "<names>X</names><types>string</types><row>" + SimChartHelper.escape(value) + "</row>");
		try {
			// A failed reload is only printed, and the chart keeps its previous state.
			model.setBase(vizml, true);
		} catch (NviznModelException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns the text between the opening tag and the next closing tag, e.g. "<row>1</row>" for
	 * '<embeddedSource id="a"><row>1</row></embeddedSource>'.
	 */
	private String getContent(String vizml, String id)
	{
		// This is a plain text match. It finds only the first tag written exactly with this id and
		// no other attributes.
		int start = vizml.indexOf("<embeddedSource id=\"" + id + "\">");
		if (start < 0)
			return null;
		start = vizml.indexOf('>', start) + 1;
		return vizml.substring(start, vizml.indexOf("</embeddedSource>", start));
	}

	/**
	 * Replaces the text between the first matching opening tag and the next closing tag. An id
	 * that is not found leaves the XML unchanged.
	 */
	private String setContent(String vizml, String id, String content)
	{
		int start = vizml.indexOf("<embeddedSource id=\"" + id + "\">");
		if (start < 0)
			return vizml;
		start = vizml.indexOf('>', start) + 1;
		return vizml.substring(0, start) + content + vizml.substring(vizml.indexOf("</embeddedSource>", start));
	}
}
