/*
 * Keeps one map from field name to field name to correlation, filled from the feature's
 * "correlations" structures and shared by whichever table model is shown. setFeature must run
 * first: it fills the map, builds the view buttons and table, then sets the field names, which
 * adds an inner map for each name and shows a model. The radio buttons and later field-name
 * changes rebuild the model over the same map, so edits survive a switch. getPropertyValue reads
 * the map back into one structure for each pair of fields that has a nonzero value.
 */
package com.obvezo.simulation.ui.control;

import com.obvezo.core.extension.feature.FeatureImpl;
import com.obvezo.core.property.descriptor.DefaultStructure;
import com.obvezo.core.property.descriptor.DefaultStructureDefinition;
import com.obvezo.core.property.descriptor.DoubleProperty;
import com.obvezo.core.property.descriptor.StringProperty;
import com.obvezo.framework.common.core.Structure;
import com.obvezo.framework.ui.swing.spi.PropertyControl;
import com.obvezo.simulation.adapter.SimFieldsAdapter;
import com.obvezo.simulation.ui.model.CorrelationListModel;
import com.obvezo.simulation.ui.model.CorrelationTableModel;
import com.obvezo.simulation.updater.SimFieldsAdapterUpdater;
import com.obvezo.simulation.util.UIHelper;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.ButtonGroup;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * The generate node's "correlations" control: the correlations of the fields shown as a matrix or as a
 * list of pairs, both over one map of field name to field name to correlation.
 */
public class CorrelationsPanel extends JPanel implements PropertyControl, ActionListener {

	private static final long serialVersionUID = 1L;

	/**
	 * Shared by every panel; its attributes are added in the order in which the Object arrays in
	 * getPropertyValue fill them.
	 */
	static DefaultStructureDefinition correlationDefine = new DefaultStructureDefinition("correlation");
	static {
		correlationDefine.addAttribute(new StringProperty("field1"));
		correlationDefine.addAttribute(new StringProperty("field2"));
		correlationDefine.addAttribute(new DoubleProperty("corValue"));
	}

	private final HashMap<String, HashMap<String, Double>> correlationMap = new HashMap<String, HashMap<String, Double>>();
	/**
	 * In the fields' order; the models sort their own copies.
	 */
	private List<String> fieldNames;
	private final JTable table = new JTable();
	private AbstractButton matrixButton;

	public CorrelationsPanel() {
		super(new BorderLayout());
	}

	@SuppressWarnings("unchecked")
	public void setFeature(FeatureImpl feature) {
		// Each pair is stored only under its field1, so a later structure with the same pair
		// overwrites the earlier value; the reverse direction is looked up in getPropertyValue.
		for (Structure correlation : (List<Structure>) feature.getProperty("correlations")) {
			String field1 = (String) correlation.getAttributeValue("field1");
			if (!correlationMap.containsKey(field1))
				correlationMap.put(field1, new HashMap<String, Double>());
			correlationMap.get(field1).put((String) correlation.getAttributeValue("field2"), (Double) correlation.getAttributeValue("corValue"));
		}
		matrixButton = UIHelper.createRadioButton("Correlations.matrix");
		AbstractButton listButton = UIHelper.createRadioButton("Correlations.list");
		ButtonGroup group = new ButtonGroup();
		JPanel views = new JPanel(new FlowLayout(FlowLayout.LEFT));
		for (AbstractButton button : new AbstractButton[] { matrixButton, listButton }) {
			group.add(button);
			views.add(button);
			button.addActionListener(this);
		}
		matrixButton.setSelected(true);
		add(views, BorderLayout.NORTH);
		// The models give the correlations as formatted text under a Double column class.
		table.setDefaultRenderer(Double.class, new DefaultTableCellRenderer());
		// Commits a cell being edited when the table loses focus, so a typed value is not lost
		// when another control is clicked.
		table.putClientProperty("terminateEditOnFocusLost", Boolean.TRUE);
		add(new JScrollPane(table), BorderLayout.CENTER);
		// A fresh adapter is built from the "fields" property alone, only to read the names of the
		// fields that take correlations.
		setFieldNames(SimFieldsAdapterUpdater.update(new SimFieldsAdapter(), feature.getProperty("fields"), null).getCorrelationFieldNames());
	}

	/**
	 * The models write into a field's inner map, so every field gets one.
	 */
	public void setFieldNames(List<String> names) {
		// The same names in the same order keep the current model, together with any edit in
		// progress.
		if (names.equals(fieldNames))
			return;
		fieldNames = new ArrayList<String>(names);
		for (String name : names) {
			if (!correlationMap.containsKey(name))
				correlationMap.put(name, new HashMap<String, Double>());
		}
		showModel();
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		showModel();
	}

	private void showModel() {
		// Committing the pending edit first writes it into the old model, and so into the map,
		// before that model is replaced.
		if (table.isEditing())
			table.getCellEditor().stopCellEditing();
		table.setModel(matrixButton.isSelected() ? new CorrelationTableModel(correlationMap, new ArrayList<String>(fieldNames))
				: new CorrelationListModel(correlationMap, new ArrayList<String>(fieldNames)));
	}

	/**
	 * One correlation for each pair of fields that is not 0, the earlier field first.
	 */
	@Override
	public Object getPropertyValue() {
		ArrayList<Structure> correlations = new ArrayList<Structure>();
		// E.g. fields a, b, c with a→{c: 0.5} and b→{a: 0.3}: pair (a, b) finds nothing under a
		// and takes 0.3 from b, (a, c) gives 0.5, and (b, c) has no value in either map and is
		// left out.
		for (int i = 0; i < fieldNames.size(); i++) {
			for (int j = i + 1; j < fieldNames.size(); j++) {
				Double value = correlationMap.get(fieldNames.get(i)).get(fieldNames.get(j));
				if (value == null)
					value = correlationMap.get(fieldNames.get(j)).get(fieldNames.get(i));
				// A null value and an exact 0 both produce no structure; the Double is unboxed for
				// the comparison with 0.
				if (value != null && value != 0)
					correlations.add(new DefaultStructure(correlationDefine, new Object[] { fieldNames.get(i), fieldNames.get(j), value }));
			}
		}
		return correlations;
	}
}
