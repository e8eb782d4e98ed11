/*
 * Non-modal dialog that edits the scale to target chart through its ScaleTargetMediator and
 * directly in the chart's visualization specification. The constructor registers the dialog with
 * the mediator, builds the form, loads the slider fields and shows itself. While the dialog is
 * open, the mediator may call refreshSliderPosition, and dispose unregisters the dialog. Each
 * field keeps what was loaded into it, so that OK can tell typed entries from untouched ones and
 * moves a slider or reference line only when its entry changed. Line visibility lives in each line
 * guide's style, and the other settings live in the chart's first extension specification.
 */
package com.obvezo.simulation.ui.controller;

import com.obvezo.simulation.ui.model.ValueListModel;
import com.obvezo.simulation.util.UIHelper;
import com.spss.vis.component.VisualizationComponent;
import com.spss.vis.specification.DataValue;
import com.spss.vis.specification.ExtensionSpecification;
import com.spss.vis.specification.Specification;
import com.spss.vis.specification.VisualizationSpecification;
import com.spss.vis.specification.guide.LineGuideSpecification;
import com.spss.vis.specification.style.StyleSpecification;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.JTable;
import javax.swing.JTextField;

/**
 * The chart options of the scale to target chart: the two slider lines by value or by percent, each
 * of them at infinity, and the reference lines the chart was built with (mean, median, sigma,
 * percentile and custom lines), shown or hidden and moved. The dialog is not modal: while it is
 * open the mediator refreshes its slider fields as the lines are dragged.
 */
public class ChartOptionsDlg extends JDialog {

	/**
	 * Owns the two slider guide lines, the number formatting and the mean, standard deviation and
	 * percent conversions used here.
	 */
	private ScaleTargetMediator mMediator;
	/**
	 * The chart whose specification is read and edited in place.
	 */
	private VisualizationComponent mVisComp;

	private JCheckBox mLowerInfinity;
	private JCheckBox mUpperInfinity;
	private JTextField mLowerValue = new JTextField(8);
	private JTextField mLowerPercent = new JTextField(6);
	private JTextField mUpperValue = new JTextField(8);
	private JTextField mUpperPercent = new JTextField(6);
	/**
	 * The texts last loaded; a field that differs from its text was typed, and a typed percent wins
	 * over the value on OK.
	 */
	private String mLoadedLowerValue;
	private String mLoadedUpperValue;
	private String mLoadedLowerPercent;
	private String mLoadedUpperPercent;

	private JCheckBox mMeanLine;
	private JCheckBox mMedianLine;
	private JCheckBox mSigmaLines;
	/**
	 * Number of standard deviations the sigma lines sit from the mean, limited by the spinner to 1
	 * through 99.
	 */
	private JSpinner mSigmas;
	private JCheckBox mPercentileLines;
	/**
	 * Row 0 holds the bottom percentile and row 1 the top one, as apply reads them.
	 */
	private ValueListModel mPercentiles;
	private JCheckBox mCustomLines;
	/**
	 * Row i holds the position of guide "customPosition" followed by i.
	 */
	private ValueListModel mCustomValues;
	/**
	 * The reference line settings loaded; a line is moved only when its setting was changed.
	 */
	private Object mLoadedSigmas;
	private List<String> mLoadedPercentiles;
	private List<String> mLoadedCustomValues;

	/**
	 * Registering with the mediator comes before refreshSliderPosition, which reads the mediator's
	 * lines; setVisible comes last, so the dialog appears already filled and sized.
	 */
	public ChartOptionsDlg(JFrame owner, VisualizationComponent vc, ScaleTargetMediator mediator) {
		super(owner, UIHelper.getSwingResourceProvider().getLabel("controller.chartoptions"), false);
		mVisComp = vc;
		mMediator = mediator;
		mMediator.setChartOptionDialog(this);
		init();
		refreshSliderPosition();
		pack();
		setLocationRelativeTo(owner);
		setVisible(true);
	}

	/**
	 * Loads the slider fields from the mediator's guide lines.
	 */
	public void refreshSliderPosition() {
		// getGuideLineInfo(true) is the lower line and getGuideLineInfo(false) the upper one, as
		// apply also uses them.
		double lower = mMediator.getGuideLineInfo(true).getValue();
		double upper = mMediator.getGuideLineInfo(false).getValue();
		// The loaded texts come from the same formatter that fills the fields, so an untouched
		// field compares equal in getBound.
		mLoadedLowerValue = mMediator.formatValue(lower);
		mLoadedUpperValue = mMediator.formatValue(upper);
		mLowerValue.setText(mLoadedLowerValue);
		mUpperValue.setText(mLoadedUpperValue);
		// getPercentAtLineValue gives a fraction, and displayPercent turns it into the text the
		// percent field shows.
		mLoadedLowerPercent = mMediator.displayPercent(mMediator.getPercentAtLineValue(lower));
		mLoadedUpperPercent = mMediator.displayPercent(mMediator.getPercentAtLineValue(upper));
		mLowerPercent.setText(mLoadedLowerPercent);
		mUpperPercent.setText(mLoadedUpperPercent);
		mLowerInfinity.setSelected(mMediator.isLowerLineInfinity());
		mUpperInfinity.setSelected(mMediator.isUpperLineInfinity());
	}

	@Override
	public void dispose() {
		// Unregisters first, so the mediator stops refreshing a closed dialog.
		mMediator.setChartOptionDialog(null);
		super.dispose();
	}

	private void init() {
		JPanel content = new JPanel(new GridBagLayout());
		GridBagConstraints c = new GridBagConstraints();
		c.insets = new Insets(2, 4, 2, 4);
		c.anchor = GridBagConstraints.WEST;

		// slider lines: infinity, value, percent below the line
		mLowerInfinity = UIHelper.createCheckBox("chartoptions.lowerInfinity");
		mUpperInfinity = UIHelper.createCheckBox("chartoptions.upperInfinity");
		place(content, c, 1, 0, UIHelper.createLabel("chartoptions.value"));
		place(content, c, 2, 0, UIHelper.createLabel("chartoptions.percent"));
		place(content, c, 0, 1, UIHelper.createLabel("chartoptions.lower"));
		place(content, c, 1, 1, mLowerValue);
		place(content, c, 2, 1, mLowerPercent);
		place(content, c, 3, 1, mLowerInfinity);
		place(content, c, 0, 2, UIHelper.createLabel("chartoptions.upper"));
		place(content, c, 1, 2, mUpperValue);
		place(content, c, 2, 2, mUpperPercent);
		place(content, c, 3, 2, mUpperInfinity);

		// reference lines: only those the chart was built with can be shown
		place(content, c, 0, 3, UIHelper.createLabel("chartoptions.referenceLines"));
		mMeanLine = lineCheckBox("line.mean", "meanLine");
		mMedianLine = lineCheckBox("line.median", "medianLine");
		mSigmaLines = lineCheckBox("line.sigma", "sigmasLowLine");
		mPercentileLines = lineCheckBox("chartoptions.percentiles", "percentilesBottomLine");
		mCustomLines = lineCheckBox("chartoptions.customLines", "customPosition0");
		// The spinner starts at the sigma count stored in the extension, or at 1 when none is
		// stored; the starting value is kept to detect a change in apply.
		String sigma = getExtension().get("sigmaValue");
		mSigmas = UIHelper.createSpinner(sigma == null ? 1 : Integer.parseInt(sigma), 1, 99, 1);
		mSigmas.setEnabled(mSigmaLines.isEnabled());
		mLoadedSigmas = mSigmas.getValue();
		List<String> percents = new ArrayList<String>();
		// With both percents stored, the list becomes [bottom, top, ""], because addValue moves
		// the blank row to the end after each add.
		addValue(percents, getExtension().get("percentBottomValue"));
		addValue(percents, getExtension().get("percentTopValue"));
		mPercentiles = new ValueListModel(percents, 0, 100);
		mLoadedPercentiles = new ArrayList<String>(percents);
		List<String> customs = new ArrayList<String>();
		// Custom values are read from the guides customPosition0, customPosition1 and so on, up to
		// the first missing index, and are formatted like the slider values.
		for (int i = 0; getGuide("customPosition" + i) != null; i++)
			addValue(customs, mMediator.formatValue(getGuide("customPosition" + i).getX().toDouble()));
		mCustomValues = new ValueListModel(customs);
		mLoadedCustomValues = new ArrayList<String>(customs);
		place(content, c, 1, 3, mMeanLine);
		place(content, c, 2, 3, mMedianLine);
		place(content, c, 1, 4, mSigmaLines);
		place(content, c, 2, 4, mSigmas);
		place(content, c, 1, 5, mPercentileLines);
		place(content, c, 2, 5, mCustomLines);
		// A list table is disabled together with its check box, that is, when the chart has no
		// such line.
		place(content, c, 1, 6, list(mPercentiles, mPercentileLines.isEnabled()));
		place(content, c, 2, 6, list(mCustomValues, mCustomLines.isEnabled()));

		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		JButton ok = UIHelper.createButton("Button.ok");
		JButton cancel = UIHelper.createButton("Button.cancel");
		ok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				apply();
				dispose();
			}
		});
		cancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				dispose();
			}
		});
		buttons.add(ok);
		buttons.add(cancel);
		// The constraints object is shared, so the four-column span is set only now, for the
		// button row that comes last.
		c.gridwidth = 4;
		c.anchor = GridBagConstraints.EAST;
		place(content, c, 0, 7, buttons);
		// Enter triggers OK, which applies the settings and closes the dialog.
		getRootPane().setDefaultButton(ok);
		setContentPane(content);
	}

	private void place(JPanel panel, GridBagConstraints c, int x, int y, JComponent component) {
		c.gridx = x;
		c.gridy = y;
		panel.add(component, c);
	}

	/**
	 * Enabled only when the chart has a guide of that name, and ticked when that guide's style is
	 * not hidden.
	 */
	private JCheckBox lineCheckBox(String resourceKey, String lineName) {
		JCheckBox box = UIHelper.createCheckBox(resourceKey);
		LineGuideSpecification line = getGuide(lineName);
		box.setEnabled(line != null);
		box.setSelected(line != null && isShown(line));
		return box;
	}

	private JComponent list(ValueListModel model, boolean enabled) {
		JTable table = new JTable(model);
		table.setEnabled(enabled);
		JScrollPane scroll = new JScrollPane(table);
		scroll.setPreferredSize(new Dimension(100, 80));
		return scroll;
	}

	/**
	 * Adds the value followed by the empty row a ValueListModel keeps for typing.
	 */
	private void addValue(List<String> values, String value) {
		// Removing the blank first keeps the blank row last.
		values.remove("");
		if (value != null)
			values.add(value);
		values.add("");
	}

	/**
	 * Applies the dialog to the chart: infinity flags, slider lines, then the reference lines.
	 */
	private void apply() {
		// Infinity flags go both to the mediator and to the extension, as "true" or "false".
		mMediator.setLowerLineInfinity(mLowerInfinity.isSelected());
		mMediator.setUpperLineInfinity(mUpperInfinity.isSelected());
		// the canvas, the drag and the table read the flags from the chart's extension
		getExtension().put("lowerinfinity", String.valueOf(mLowerInfinity.isSelected()));
		getExtension().put("upperinfinity", String.valueOf(mUpperInfinity.isSelected()));

		// Each bound falls back to its line's current value when getBound finds no usable typed
		// entry.
		double lower = getBound(mLowerValue, mLoadedLowerValue, mLowerPercent, mLoadedLowerPercent, mMediator.getGuideLineInfo(true).getValue());
		double upper = getBound(mUpperValue, mLoadedUpperValue, mUpperPercent, mLoadedUpperPercent, mMediator.getGuideLineInfo(false).getValue());
		// Taking min and max keeps lower below upper even when the entries cross: typing 30 for
		// lower and 10 for upper sets lower to 10 and upper to 30.
		mMediator.getGuideLineInfo(true).setValue(Math.min(lower, upper));
		mMediator.getGuideLineInfo(false).setValue(Math.max(lower, upper));
		mMediator.updateVisLinesPos();

		// Mean and median are only shown or hidden; with a null label they are never moved.
		showLine("meanLine", mMeanLine.isSelected(), 0, null);
		showLine("medianLine", mMedianLine.isSelected(), 0, null);
		if (mSigmaLines.isEnabled()) {
			int sigmas = ((Number) mSigmas.getValue()).intValue();
			String sigma = UIHelper.getSwingResourceProvider().getLabel("line.sigma");
			double mean = mMediator.getMean();
			double low = mean - sigmas * mMediator.getStandardDeviation();
			double high = mean + sigmas * mMediator.getStandardDeviation();
			// Sigma lines move and get new labels only when the spinner changed: 2 sigmas around a
			// mean of 50 with a standard deviation of 5 gives lines at 40 and 60, labelled with -2
			// or +2, the sigma label and the value.
			boolean moved = !mSigmas.getValue().equals(mLoadedSigmas);
			showLine("sigmasLowLine", mSigmaLines.isSelected(), low, moved ? "-" + sigmas + " " + sigma + " = " + mMediator.displayFormatValue(low) : null);
			showLine("sigmasHighLine", mSigmaLines.isSelected(), high, moved ? "+" + sigmas + " " + sigma + " = " + mMediator.displayFormatValue(high) : null);
			getExtension().put("sigmaValue", String.valueOf(sigmas));
		}
		String[] percentLines = { "percentilesBottomLine", "percentilesTopLine" };
		String[] percentKeys = { "percentBottomValue", "percentTopValue" };
		// The loop runs only when the chart has percentile lines. An empty or non-numeric row
		// hides its line, and an unchanged percent only toggles visibility. A changed percent such
		// as 90 moves the line to the value at fraction 0.9, labels it and stores 90 in the
		// extension, truncated to a whole number, so 97.5 is stored as 97.
		for (int i = 0; i < percentLines.length && mPercentileLines.isEnabled(); i++) {
			Double percent = getNumber(mPercentiles, i);
			if (percent == null) {
				showLine(percentLines[i], false, 0, null);
			} else if (percent.equals(getNumber(mLoadedPercentiles, i))) {
				showLine(percentLines[i], mPercentileLines.isSelected(), 0, null);
			} else {
				double value = mMediator.getLineValueAtPercent(percent / 100);
				showLine(percentLines[i], mPercentileLines.isSelected(), value, mMediator.displayPercent(percent / 100) + "% = " + mMediator.displayFormatValue(value));
				getExtension().put(percentKeys[i], String.valueOf(percent.longValue()));
			}
		}
		// custom lines without a value are hidden
		for (int i = 0; getGuide("customPosition" + i) != null; i++) {
			// Row i pairs with guide customPosition i. Only a number that differs from the loaded
			// one counts as moved and relocates and relabels the line; otherwise the line is only
			// shown or hidden.
			Double value = getNumber(mCustomValues, i);
			boolean moved = value != null && !value.equals(getNumber(mLoadedCustomValues, i));
			showLine("customPosition" + i, mCustomLines.isSelected() && value != null, moved ? value : 0,
					moved ? mMediator.displayFormatValue(value) : null);
		}
		// The custom status is stored only when the chart has custom lines.
		if (mCustomLines.isEnabled())
			getExtension().put("customPositionStatus", String.valueOf(mCustomLines.isSelected()));

		// Last, the detail panel reloads and the chart's parent repaints so that the changes show.
		mMediator.reloadDetailPanel();
		mVisComp.getJComponent().getParent().repaint();
	}

	/**
	 * The bound typed in percent when its percent field was changed, else the one typed in the
	 * value field; the current value when neither was changed or reads as a number.
	 */
	private double getBound(JTextField valueField, String loadedValue, JTextField percentField, String loadedPercent, double current) {
		// A changed percent field wins: it is parsed and divided by 100, so 25 gives the value at
		// fraction 0.25. A parse failure in either field returns current, even if the other field
		// held a valid change.
		try {
			NumberFormat format = NumberFormat.getNumberInstance();
			// Both texts are trimmed before comparing, so added spaces alone do not count as a
			// change.
			if (!percentField.getText().trim().equals(loadedPercent))
				return mMediator.getLineValueAtPercent(format.parse(percentField.getText().trim()).doubleValue() / 100);
			if (!valueField.getText().trim().equals(loadedValue))
				return format.parse(valueField.getText().trim()).doubleValue();
		} catch (ParseException e) {
		}
		return current;
	}

	private Double getNumber(ValueListModel model, int row) {
		// A row past the end of the model gives null, and so does a cell whose text is not a
		// number, such as the blank typing row.
		return row < model.getRowCount() ? getNumber(model.getValueAt(row, 0).toString()) : null;
	}

	private Double getNumber(List<String> values, int row) {
		return row < values.size() ? getNumber(values.get(row)) : null;
	}

	/**
	 * Double.valueOf ignores the locale, unlike the NumberFormat in getBound, so text such as
	 * "1,5" gives null.
	 */
	private Double getNumber(String text) {
		try {
			return Double.valueOf(text);
		} catch (NumberFormatException e) {
			return null;
		}
	}

	/**
	 * Shows or hides the line; with a label it also moves the line to the value.
	 */
	private void showLine(String name, boolean shown, double value, String label) {
		LineGuideSpecification line = getGuide(name);
		if (line == null)
			return;
		// The line's "style" attribute names a separate specification; visibility is changed only
		// when that is a StyleSpecification.
		Specification style = getSpecification().getSpecification(line.get("style"));
		if (style instanceof StyleSpecification)
			((StyleSpecification) style).setVisible(shown);
		if (label != null) {
			// Moving sets the guide's x to the value, and the mediator updates the label text.
			line.setX(new DataValue(value));
			mMediator.updateLineLabel(line, label);
		}
	}

	private boolean isShown(LineGuideSpecification line) {
		Specification style = getSpecification().getSpecification(line.get("style"));
		// A line counts as shown unless its style is a StyleSpecification whose visible attribute
		// is "false".
		return !(style instanceof StyleSpecification) || !"false".equals(style.get("visible"));
	}

	private LineGuideSpecification getGuide(String name) {
		// Returns the first line guide anywhere in the specification with that name.
		for (LineGuideSpecification line : getSpecification().findDescendantsOfType(LineGuideSpecification.class))
			if (name.equals(line.getName()))
				return line;
		return null;
	}

	private ExtensionSpecification getExtension() {
		// Every setting this dialog reads or writes goes to the first extension specification.
		return getSpecification().getExtensionSpecifications()[0];
	}

	private VisualizationSpecification getSpecification() {
		return mVisComp.getVisualization().getSpecification();
	}
}
