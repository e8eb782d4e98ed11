/*
 * Shows a small table under a chart that splits the data into the shares below, between and above
 * two guide lines, with one row per series. The guide line values, percent lookups and number
 * formatting all come from a ScaleTargetMediator. When the panel is built, it reads the
 * visualization specification once to get the footnote, the legend labels and title, and the first
 * color, pattern or dash style cycle, so those maps exist before any table is built.
 * loadDetailPanel writes the mediator's line values back into the chart's line guides, asks for a
 * redraw and reloads the line values, then rebuilds the table the same way refresh does. A
 * right-click on the panel opens a popup for the chart's graphboard, and the options button opens
 * a chart options dialog.
 */
package com.obvezo.simulation.ui.controller;

import com.obvezo.simulation.util.Copyright;
import com.obvezo.simulation.util.SimPopupMenu;
import com.obvezo.simulation.util.UIHelper;
import com.spss.vis.component.VisualizationComponent;
import com.spss.vis.exception.VisualizationException;
import com.spss.vis.graphboard.Graphboard;
import com.spss.vis.specification.DataValue;
import com.spss.vis.specification.ExtensionSpecification;
import com.spss.vis.specification.LabelPurposeType;
import com.spss.vis.specification.Length;
import com.spss.vis.specification.SpecificationChangeEvent;
import com.spss.vis.specification.VisualizationSpecification;
import com.spss.vis.specification.aesthetic.ColorAestheticSpecification;
import com.spss.vis.specification.aesthetic.DashAestheticSpecification;
import com.spss.vis.specification.aesthetic.PatternAestheticSpecification;
import com.spss.vis.specification.data.SourceVariableSpecification;
import com.spss.vis.specification.facet.TableLayoutSpecification;
import com.spss.vis.specification.format.RelabelSpecification;
import com.spss.vis.specification.guide.LineGuideSpecification;
import com.spss.vis.specification.label.LabelSpecification;
import com.spss.vis.specification.label.TextSpecification;
import com.spss.vis.specification.style.StyleCycleSpecification;
import com.spss.vis.specification.style.StyleSpecification;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

@Copyright("\r\n" + "\r\n" + "Licensed Materials - Property of Example Corp\r\n" + "\r\n"
			+ "Example Products: Modeler Desktop\r\n" + "\r\n" + "\u00A9 Copyright Example Corp. 1994, 2011\r\n" + "\r\n"
			+ "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n"
			+ "Schedule Contract with Example Corp.\r\n" + "\r\n" + "")
public class ScaleTargetDetailPanel extends JPanel implements ActionListener, MouseListener {

	/**
	 * The component is stored before init runs, because init and every helper it calls read the
	 * visualization specification through mVisComp.
	 */
	public ScaleTargetDetailPanel(VisualizationComponent comp) {
		mVisComp = comp;
		setOpaque(true);
		setBackground(java.awt.Color.white);
		init();

	}

	/**
	 * Every table build and guide line change goes through this mediator, so refresh,
	 * loadDetailPanel and percentChanged need it set first or they fail on their first call.
	 */
	public void setMediator(ScaleTargetMediator mediator) {
		mMediator = mediator;
	}

	/**
	 * Rebuilds only the table from the mediator's current guide line values and leaves the chart
	 * specification untouched, unlike loadDetailPanel.
	 */
	public void refresh(){

		double line1Value = mMediator.getGuideLineInfo(true).getValue();
		double line2Value = mMediator.getGuideLineInfo(false).getValue();
		// Each array holds one fraction per series, and getTableModel shows it under the "<value"
		// column, so its length sets the table's row count.
		double[] lowerPercents = mMediator.getPercentAtLineValues(line1Value);
		double[] upperPercents = mMediator.getPercentAtLineValues(line2Value);
		mTable.setModel(getTableModel(lowerPercents, upperPercents, line1Value, line2Value));

		// The height is one header row plus one row per series; for example, 3 series at a row
		// height of 17 give 17 * 4 = 68 pixels. The width is fixed at 500.
		Dimension tableSize = new Dimension(500, mRowHeight * (lowerPercents.length + 1));

		// Pinning the preferred, minimum and maximum size matters because the scroll pane has no
		// scroll bars, so any row beyond this height would be hidden.
		mTable.setPreferredSize(tableSize);
		mTable.setMinimumSize(tableSize);
		mTable.setMaximumSize(tableSize);

		mTableScrollPane.setPreferredSize(tableSize);
		
		// With several series, column 0 holds legend labels, so it gets the swatch renderer
		// instead of the "%" renderer. setModel rebuilds the column model, so this has to be set
		// again after every model change.
		if(lowerPercents.length > 1){
			TableColumn column = mTable.getColumnModel().getColumn(0);
			column.setCellRenderer(new IterationIconCellRenderer());
		}
	
	}

	private void init() {
		setLayout(new GridBagLayout());
		GridBagConstraints gbc = new GridBagConstraints();
		mTable = new JTable();
		// Lets a user select a single percent column instead of a whole row.
		mTable.setColumnSelectionAllowed(true);
		// With both scroll bars disabled, the table must be sized to fit all its rows, which
		// refresh and loadDetailPanel take care of.
		mTableScrollPane = new JScrollPane(mTable, JScrollPane.VERTICAL_SCROLLBAR_NEVER,
					JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
		mTable.setColumnSelectionAllowed(true);
		// Every model reports String as its column class, so each cell gets this renderer and
		// shows "%" unless its column has its own renderer.
		mTable.setDefaultRenderer(String.class, new PercentCellRenderer());
		// Every inset uses GAP, so with it at zero, the 2-pixel top inset of the options button is
		// the only spacing.
		final int GAP = 0;
		mOptions = new JButton(UIHelper.getSwingResourceProvider().getLabel("controller.chartoptions"));

		// The footnote row is added only when the specification has footnote text; without it, the
		// options button moves up to row 1.
		String footnote = getFootnoteText();
		ScaleTargetInteractivePanel.addUsingGBL(this, mTableScrollPane, gbc, 0, 0, 1, 1, GridBagConstraints.NORTH,
					new Insets(0, GAP, GAP, GAP));
		int yIndex = 1;
		if (footnote != null) {
			JLabel footnoteLbl = new JLabel(footnote);
			Font font = mOptions.getFont();
			// The footnote uses the button's font, made plain and 10 points.
			footnoteLbl.setFont(font.deriveFont(Font.PLAIN, 10));
			ScaleTargetInteractivePanel.addUsingGBL(this, footnoteLbl, gbc, 0, yIndex++, 1, 1,
						GridBagConstraints.FIRST_LINE_START, new Insets(GAP, GAP, GAP, GAP));
		}
		// The weight is raised only before the last add, so the options row is the one that gets
		// the extra vertical weight, and the table and footnote sit above it.
		gbc.weighty = 1.0;
		ScaleTargetInteractivePanel.addUsingGBL(this, mOptions, gbc, 0, yIndex, 1, 1, GridBagConstraints.FIRST_LINE_END,
					new Insets(2, GAP, GAP, GAP));
		addActions();
		// Measuring a sample label's preferred height in the current look and feel replaces the
		// default of 17 with the real text row height.
		JLabel lbl = new JLabel("abcd");
		mRowHeight = lbl.getPreferredSize().height;
		// The aesthetic maps must be filled before any table is built, because
		// IterationIconCellRenderer reads them when it is created and when it paints.
		fillInAestheticData();

		// getTableModel looks up the legend labels by row index in this map.
		mLegendValueMap = new HashMap<Integer, String>();
		fillLegendValueMap();
	}
	/**
	 * Button clicks go to actionPerformed, and mouse presses anywhere on the panel go to
	 * mousePressed.
	 */
	private void addActions() {
		mOptions.addActionListener(this);
		this.addMouseListener(this);
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// The cast requires the panel's top-level ancestor to be a JFrame; otherwise a
		// ClassCastException is thrown.
		new ChartOptionsDlg((JFrame) this.getTopLevelAncestor(),mVisComp,mMediator);
	}

	// Places the two guide lines symmetrically so that the given percent lies between them
	public void percentChanged(double percent) {
		// For example, percent 90 gives lowerPercent (1 - 0.9) / 2 = 0.05 and upperPercent 0.95,
		// so 5% lies below the lower line and 5% above the upper one; percent 100 gives 0 and 1.
		double lowerPercent = (1 - percent / 100) / 2;
		double upperPercent = 1 - lowerPercent;
		mMediator.getGuideLineInfo(true).setValue(mMediator.getLineValueAtPercent(lowerPercent));
		mMediator.getGuideLineInfo(false).setValue(mMediator.getLineValueAtPercent(upperPercent));
	}

	/**
	 * Line guides are matched by the mediator's names for the first and second line; guides with
	 * any other name keep their position.
	 */
	public void loadDetailPanel(){

		VisualizationSpecification visSpec = mVisComp.getVisualization().getSpecification();
		LineGuideSpecification[] array = visSpec.findDescendantsOfType(LineGuideSpecification.class);
		for(LineGuideSpecification spec : array){
			if (mMediator.getGuideLineName(true).equals(spec.getName())) {
				spec.setX(new DataValue(mMediator.getGuideLineInfo(true).getValue()));
			} else if (mMediator.getGuideLineName(false).equals(spec.getName())) {
				spec.setX(new DataValue(mMediator.getGuideLineInfo(false).getValue()));
			}
		}
		// This change event tells the chart that its specification changed, so it redraws with the
		// guides in their new places.
		visSpec.fireSpecificationChangedEvent(new SpecificationChangeEvent(visSpec, "redraw chart"));
		// A failure here is only printed, and the table below is still built from whatever values
		// the guide line info holds.
		try {
			mMediator.loadLineValues(true);
		} catch (VisualizationException e) {
			e.printStackTrace();
		}
		// From here on, the steps are the same as in refresh.
		double line1Value = mMediator.getGuideLineInfo(true).getValue();
		double line2Value = mMediator.getGuideLineInfo(false).getValue();
		double[] lowerPercents = mMediator.getPercentAtLineValues(line1Value);
		double[] upperPercents = mMediator.getPercentAtLineValues(line2Value);
		
		mTable.setModel(getTableModel(lowerPercents, upperPercents, line1Value, line2Value));

		Dimension tableSize = new Dimension(500, mRowHeight * (lowerPercents.length + 1));

		mTable.setPreferredSize(tableSize);
		mTable.setMinimumSize(tableSize);
		mTable.setMaximumSize(tableSize);

		mTableScrollPane.setPreferredSize(tableSize);
		
		if(lowerPercents.length > 1){
			TableColumn column = mTable.getColumnModel().getColumn(0);
			column.setCellRenderer(new IterationIconCellRenderer());
		}
	}
	/**
	 * Single-series form that takes scalar fractions. Only the first extension specification is
	 * read. When it marks "lowerinfinity" as "true", only the upper line counts: for example,
	 * uPercent 0.8 gives the columns 0.8 and 0.2 around upperValue. "upperinfinity" does the same
	 * with the lower line. Otherwise there are three columns.
	 */
	private DefaultTableModel getTableModel(double lPercent, double uPercent, double lowerValue, double upperValue){

		VisualizationSpecification visSpec = mVisComp.getVisualization().getSpecification();
		ExtensionSpecification[] extSpecArray =visSpec.getExtensionSpecifications();
		if(extSpecArray.length > 0){
		String lowerInfinite = extSpecArray[0].get("lowerinfinity");
		String upperInfinite = extSpecArray[0].get("upperinfinity");
				// When both flags are "true", this branch is taken and the upper infinity case is
				// never reached.
				if (lowerInfinite != null && "true".equals(lowerInfinite)) {
					String s1 = mMediator.displayPercent(uPercent);
					String s3 = mMediator.displayPercent(1 - uPercent);
					Object[][] values = { {s1, s3} };
					String[] header = {
								"<" + mMediator.displayFormatValue(upperValue),
								">" + mMediator.displayFormatValue(upperValue)
					};
					// Reporting String for every column picks PercentCellRenderer as the default
					// renderer, and returning false from isCellEditable keeps the summary
					// read-only.
					return new DefaultTableModel(values, header) {

						@Override
						public Class<?> getColumnClass(int columnIndex) {
							return String.class;
						}

						@Override
						public boolean isCellEditable(int row, int column) {
							return false;
						}
					};

				} else if (upperInfinite != null && "true".equals(upperInfinite)) {
					String s1 = mMediator.displayPercent(lPercent);
					String s3 = mMediator.displayPercent(1 - lPercent);
					Object[][] values = { {s1, s3} };
					String[] header = {
								"<" + mMediator.displayFormatValue(lowerValue),
								">" + mMediator.displayFormatValue(lowerValue)
					};
					return new DefaultTableModel(values, header) {

						@Override
						public Class<?> getColumnClass(int columnIndex) {
							return String.class;
						}

						@Override
						public boolean isCellEditable(int row, int column) {
							return false;
						}
					};
				}
			}

			String s1 = mMediator.displayPercent(lPercent);
			// The middle share is the gap between the two fractions; for example, 0.2 and 0.7 give
			// 0.5. The absolute value keeps it positive when the lines are in reverse order.
			String s2 = mMediator.displayPercent(Math.abs(uPercent - lPercent));
			String s3 = mMediator.displayPercent(1 - uPercent);

			// When the mediator is cumulative and the lower fraction is larger, the outer columns
			// are swapped; for example, l 0.7 and u 0.2 give 0.3, 0.5 and 0.2 across the three
			// columns.
			if (mMediator.isCumulative() && lPercent > uPercent) {
				s1 = mMediator.displayPercent(1 - lPercent);
				s3 = mMediator.displayPercent(uPercent);
			}

			Object[][] values = { {s1, s2, s3} };
			String[] header = {
						"<" + mMediator.displayFormatValue(lowerValue),
						mMediator.displayFormatValue(lowerValue) + " - " + mMediator.displayFormatValue(upperValue),
						">" + mMediator.displayFormatValue(upperValue)
			};

			return new DefaultTableModel(values, header) {

				@Override
				public Class<?> getColumnClass(int columnIndex) {
					return String.class;
				}

				@Override
				public boolean isCellEditable(int row, int column) {
					return false;
				}
			};
	}
	/**
	 * Array form with one row per series: index i of both arrays refers to the same series, and
	 * lPercent's length sets the row count, so uPercent must be at least as long. With more than
	 * one series, a leading column of legend labels is added under mLegendTitle. The infinity
	 * flags pick two outer columns, as in the scalar form.
	 */
	private DefaultTableModel getTableModel(double[] lPercent, double[] uPercent, double lowerValue, double upperValue) {
		
		VisualizationSpecification visSpec = mVisComp.getVisualization().getSpecification();
		ExtensionSpecification[] extSpecArray =visSpec.getExtensionSpecifications();
		if(extSpecArray.length > 0){
		String lowerInfinite = extSpecArray[0].get("lowerinfinity");
		String upperInfinite = extSpecArray[0].get("upperinfinity");

			if (lowerInfinite != null && "true".equals(lowerInfinite)) {

				// Exactly one series needs no legend column. An empty array falls into the
				// multi-series branch and gives a table with headers but no rows.
				if (lPercent.length == 1) {
					String[][] values = new String[lPercent.length][2];
					for (int i = 0; i < lPercent.length; i++) {
						String s1 = mMediator.displayPercent(uPercent[i]);
						String s3 = mMediator.displayPercent(1 - uPercent[i]);

						values[i][0] = s1;
						values[i][1] = s3;
					}
					String[] header = {
								"<" + mMediator.displayFormatValue(upperValue),
								">" + mMediator.displayFormatValue(upperValue)
					};
					return new DefaultTableModel(values, header) {

						@Override
						public Class<?> getColumnClass(int columnIndex) {
							return String.class;
						}

						@Override
						public boolean isCellEditable(int row, int column) {
							return false;
						}
					};
				} else {

					String[][] values = new String[lPercent.length][3];
					for (int i = 0; i < lPercent.length; i++) {
						String s1 = mMediator.displayPercent(uPercent[i]);
						String s3 = mMediator.displayPercent(1 - uPercent[i]);

						// The row index is the key into the legend map, so a row with no relabel
						// entry shows an empty cell.
						values[i][0] = mLegendValueMap.get(i);
						values[i][1] = s1;
						values[i][2] = s3;
					}
					String[] header = {
								mLegendTitle,
								"<" + mMediator.displayFormatValue(upperValue),
								">" + mMediator.displayFormatValue(upperValue)
					};
					return new DefaultTableModel(values, header) {

						@Override
						public Class<?> getColumnClass(int columnIndex) {
							return String.class;
						}

						@Override
						public boolean isCellEditable(int row, int column) {
							return false;
						}
					};
				}

			} else if (upperInfinite != null && "true".equals(upperInfinite)) {

				if (lPercent.length == 1) {
					String[][] values = new String[lPercent.length][2];
					for (int i = 0; i < lPercent.length; i++) {
						String s1 = mMediator.displayPercent(lPercent[i]);
						String s3 = mMediator.displayPercent(1 - lPercent[i]);

						values[i][0] = s1;
						values[i][1] = s3;
					}
					String[] header = {
								"<" + mMediator.displayFormatValue(lowerValue),
								">" + mMediator.displayFormatValue(lowerValue)
					};
					return new DefaultTableModel(values, header) {

						@Override
						public Class<?> getColumnClass(int columnIndex) {
							return String.class;
						}

						@Override
						public boolean isCellEditable(int row, int column) {
							return false;
						}
					};
				} else {

					String[][] values = new String[lPercent.length][3];
					for (int i = 0; i < lPercent.length; i++) {
						String s1 = mMediator.displayPercent(lPercent[i]);
						String s3 = mMediator.displayPercent(1 - lPercent[i]);

						values[i][0] = mLegendValueMap.get(i);
						values[i][1] = s1;
						values[i][2] = s3;
					}

					String[] header = {
								mLegendTitle,
								"<" + mMediator.displayFormatValue(lowerValue),
								">" + mMediator.displayFormatValue(lowerValue)
					};
					return new DefaultTableModel(values, header) {

						@Override
						public Class<?> getColumnClass(int columnIndex) {
							return String.class;
						}

						@Override
						public boolean isCellEditable(int row, int column) {
							return false;
						}
					};
				}
			}
		}

		// The plain case with two guide lines and one series gives three columns, matching the
		// scalar overload, including the cumulative swap.
		if (lPercent.length == 1) {
			String[][] values = new String[lPercent.length][3];
			for (int i = 0; i < lPercent.length; i++) {
				String s1 = mMediator.displayPercent(lPercent[i]);
				String s2 = mMediator.displayPercent(Math.abs(uPercent[i] - lPercent[i]));
				String s3 = mMediator.displayPercent(1 - uPercent[i]);

				if (mMediator.isCumulative() && lPercent[i] > uPercent[i]) {
					s1 = mMediator.displayPercent(1 - lPercent[i]);
					s3 = mMediator.displayPercent(uPercent[i]);
				}
				values[i][0] = s1;
				values[i][1] = s2;
				values[i][2] = s3;
			}
			String[] header = {
						"<" + mMediator.displayFormatValue(lowerValue),
						mMediator.displayFormatValue(lowerValue) + " - " + mMediator.displayFormatValue(upperValue),
						">" + mMediator.displayFormatValue(upperValue)
			};

			return new DefaultTableModel(values, header) {

				@Override
				public Class<?> getColumnClass(int columnIndex) {
					return String.class;
				}

				@Override
				public boolean isCellEditable(int row, int column) {
					return false;
				}
			};
		}

		// With several series, each row holds its legend label followed by the below, between and
		// above shares; for example, three series give a 3 by 4 table.
		String[][] values = new String[lPercent.length][4];
		for (int i = 0; i < lPercent.length; i++) {
			String s1 = mMediator.displayPercent(lPercent[i]);
			String s2 = mMediator.displayPercent(Math.abs(uPercent[i] - lPercent[i]));
			String s3 = mMediator.displayPercent(1 - uPercent[i]);

			if (mMediator.isCumulative() && lPercent[i] > uPercent[i]) {
				s1 = mMediator.displayPercent(1 - lPercent[i]);
				s3 = mMediator.displayPercent(uPercent[i]);
			}
			values[i][0] = mLegendValueMap.get(i);
			values[i][1] = s1;
			values[i][2] = s2;
			values[i][3] = s3;
		}

		String[] header = {
					mLegendTitle,
					"<" + mMediator.displayFormatValue(lowerValue),
					mMediator.displayFormatValue(lowerValue) + " - " + mMediator.displayFormatValue(upperValue),
					">" + mMediator.displayFormatValue(upperValue)
		};
		return new DefaultTableModel(values, header) {

			@Override
			public Class<?> getColumnClass(int columnIndex) {
				return String.class;
			}

			@Override
			public boolean isCellEditable(int row, int column) {
				return false;
			}
		};
	}

	/**
	 * Builds lookup maps from cycle position to swatch data, using only the first color, pattern
	 * and dash aesthetic in the specification. The renderer uses the row number modulo the cycle
	 * length as the key.
	 */
	private void fillInAestheticData() {

		mColorMap = new HashMap<Integer, Color>();
		mPatternIndexMap = new HashMap<Integer, Integer>();
		mIndexImageMap = new HashMap<Integer, Image>();

		// Each icon number i is stored under its first position in patternOrder, as returned by
		// indexOf, so the map key is a position in the order and not i itself.
		int[] patternOrder = { 0, 12, 2, 3, 4, 5, 1, 7, 8, 9, 10, 11, 6, 24, 14, 27, 16, 17, 18, 19, 20, 15, 22, 23,
					24, 25, 26, 21, 28, 29 };
		ArrayList<Integer> patternOrderList = new ArrayList<Integer>();
		for (int p : patternOrder) {
			patternOrderList.add(p);
		}

		int iconCount = 30;
		for (int i = 0; i < iconCount; i++) {
			mIndexImageMap.put(patternOrderList.indexOf(i), new ImageIcon("aa.img").getImage());
		}

		mDashIndexMap = new HashMap<Integer, String>();
		mDashImageMap = new HashMap<String, Image>();

		String[] dashes = {
					null, "3,2", "3,6", "5,5", "8,8", "12,3", "6,3,3,3", "6,3,6", "8,2,4,2", "12,5,3,5", "15,2,6,2",
					"10,2,2,2", "8,1,8,7,2,7", "6,2,3,5,2,2", "12,2,2,10,2,2", "12,2,2,2,2,2,2,2"
		};

		// Keys are the dash strings themselves, with null for the solid line. These keys must
		// match the format produced by convertDashLengths2String for the renderer's lookup to
		// hit.
		for (int i = 0; i < dashes.length; i++) {
			mDashImageMap.put(dashes[i], new ImageIcon("bb.img").getImage());
		}

		VisualizationSpecification visSpec = mVisComp.getVisualization().getSpecification();

		// Only the first color aesthetic's cycle is read. Its styles become colors at positions 0
		// to n-1, in the order findDescendantsOfType returns them.
		ColorAestheticSpecification[] colorArray = visSpec.findDescendantsOfType(ColorAestheticSpecification.class);
		if (colorArray.length > 0) {
			StyleCycleSpecification styleCycle = colorArray[0].getCycle();
			StyleSpecification[] styleArray = styleCycle.findDescendantsOfType(StyleSpecification.class);
			for (int i = 0; i < styleArray.length; i++) {
				mColorMap.put(i, styleArray[i].getColor());
			}
		}

		PatternAestheticSpecification[] patternArray = visSpec.findDescendantsOfType(PatternAestheticSpecification.class);
		if (patternArray.length > 0) {
			StyleCycleSpecification styleCycle = patternArray[0].getCycle();
			StyleSpecification[] styleArray = styleCycle.findDescendantsOfType(StyleSpecification.class);
			for (int i = 0; i < styleArray.length; i++) {
				mPatternIndexMap.put(i, styleArray[i].getPatternIndex());
			}
		}

		DashAestheticSpecification[] dashArray = visSpec.findDescendantsOfType(DashAestheticSpecification.class);
		if (dashArray.length > 0) {
			StyleCycleSpecification styleCycle = dashArray[0].getCycle();
			StyleSpecification[] styleArray = styleCycle.findDescendantsOfType(StyleSpecification.class);
			for (int i = 0; i < styleArray.length; i++) {
				// Dash lengths are turned into the same comma-joined text used for the
				// mDashImageMap keys, so the renderer can look up the dash image with that text.
				mDashIndexMap.put(i, convertDashLengths2String(styleArray[i].getStrokeDashing()));
			}
		}

	}

	/**
	 * Truncates each length to an int and joins the results with commas and no spaces; for
	 * example, lengths 3.0 and 2.5 give "3,2". A null array stays null, which matches the
	 * solid-line key.
	 */
	private String convertDashLengths2String(Length[] lengths) {
		if (lengths == null) {
			return null;
		}
		StringBuffer buffer = new StringBuffer();
		for (int i = 0; i < lengths.length; i++) {
			if (i != lengths.length - 1) {
				buffer.append((int) lengths[i].getValue()).append(",");
			} else {
				buffer.append((int) lengths[i].getValue());
			}
		}

		return buffer.toString();
	}
	/**
	 * The relabels under the source variable with id "row" map table rows to legend text: a
	 * relabel from 1 becomes the label of row 1. A later duplicate overwrites an earlier one. The
	 * title comes from the first text of the first table layout; if there is none, the title stays
	 * "".
	 */
	private void fillLegendValueMap() {
		VisualizationSpecification visSpec = mVisComp.getVisualization().getSpecification();
		SourceVariableSpecification[] sourceVarArray = visSpec.findDescendantsOfType(SourceVariableSpecification.class);
		for (SourceVariableSpecification sourceVar : sourceVarArray) {
			if ("row".equals(sourceVar.getId())) {
				RelabelSpecification[] relabelArray = sourceVar.findDescendantsOfType(RelabelSpecification.class);
				for (RelabelSpecification relabel : relabelArray) {
					mLegendValueMap.put(Integer.valueOf(relabel.getFrom()), relabel.getTo());
				}
			}
		}

		TableLayoutSpecification[] tlsArray = visSpec.findDescendantsOfType(TableLayoutSpecification.class);
		if (tlsArray.length > 0) {
			TextSpecification[] textArray = tlsArray[0].findDescendantsOfType(TextSpecification.class);
			if (textArray.length > 0) {
				mLegendTitle = textArray[0].getText();
			}
		}
	}

	/**
	 * Returns the text of the first footnote label that has any text; footnote labels without text
	 * are skipped. Returns null when there is none, which leaves the footnote row out of the
	 * layout.
	 */
	private String getFootnoteText() {
		VisualizationSpecification visSpec = mVisComp.getVisualization().getSpecification();
		LabelSpecification[] labelArray = visSpec.findDescendantsOfType(LabelSpecification.class);
		if (labelArray.length == 0) {
			return null;
		}

		for (LabelSpecification label : labelArray) {
			if (label.getLabelPurpose() == LabelPurposeType.FOOTNOTE) {
				TextSpecification[] textArray = label.getTextSpecifications();
				if (textArray.length > 0) {
					return textArray[0].getText();
				}
			}
		}
		return null;

	}

	/**
	 * Concatenates the cell value with "%", so the mediator's formatted percent text needs no sign
	 * of its own. It reads no panel state, so it can be static.
	 */
	static class PercentCellRenderer extends DefaultTableCellRenderer {
		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
					boolean hasFocus, int row, int column) {
			return super.getTableCellRendererComponent(table, value + "%", isSelected, hasFocus, row, column);
		}
	}

	/**
	 * An inner class because it reads the panel's aesthetic maps. One image and icon are shared by
	 * every cell and repainted for each cell before it is returned. The image is twice as wide
	 * when a dash cycle exists, 28 by 14 pixels instead of 14 by 14.
	 */
	class IterationIconCellRenderer extends DefaultTableCellRenderer {
		private int iconSize = 14;

		public IterationIconCellRenderer() {
			if (mDashIndexMap.size() > 0) {
				image = new BufferedImage(2 * iconSize, iconSize, BufferedImage.TYPE_4BYTE_ABGR);
			} else {
				image = new BufferedImage(iconSize, iconSize, BufferedImage.TYPE_4BYTE_ABGR);
			}

			icon = new ImageIcon(image);
		}

		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
					boolean hasFocus, int row, int column) {
			JLabel label = (JLabel) super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
			Graphics g = image.getGraphics();

			// Only one aesthetic is drawn, chosen in the order color, then pattern, then dash. A
			// color fills the whole swatch.
			if (mColorMap.size() > 0) {
				// A cycle with fewer entries than there are rows starts again from its first.
				g.setColor(mColorMap.get(row % mColorMap.size()));
				g.fillRect(0, 0, image.getWidth(), image.getHeight());
			} else if (mPatternIndexMap.size() > 0) {
				// The pattern image is drawn only when the cycle's pattern index is below the
				// number of stored pattern images.
				Integer index = mPatternIndexMap.get(row % mPatternIndexMap.size());
				if (index < mIndexImageMap.size()) {
					Image img = mIndexImageMap.get(index);
					g.drawImage(img, 0, 0, null);
				}
			}

			else if (mDashIndexMap.size() > 0) {
				// For a solid line, the dash key can be null; HashMap accepts null keys, so the
				// solid image is still found.
				String dash = mDashIndexMap.get(row % mDashIndexMap.size());
				if (mDashImageMap.containsKey(dash)) {
					Image img = mDashImageMap.get(dash);
					g.drawImage(img, 0, 0, null);
				}
			}

			// Disposing the Graphics releases it after each paint. The label keeps its legend text
			// and shows the swatch beside it.
			g.dispose();
			label.setIcon(icon);
			return label;

		}

		/**
		 * Created once in the constructor, with its size fixed by whether a dash cycle existed at
		 * that time.
		 */
		private BufferedImage image = null;
		private ImageIcon icon = null;
	}

	private ScaleTargetMediator mMediator;
	private VisualizationComponent mVisComp;
	private JTable mTable;
	private JButton mOptions;
	private JScrollPane mTableScrollPane;

	/**
	 * Maps a color cycle position to its color; it is empty when the chart has no color aesthetic.
	 */
	private Map<Integer, Color> mColorMap;
	
	/**
	 * Maps a row index to its legend label, filled from the "row" relabels.
	 */
	private Map<Integer,String> mLegendValueMap ;
	/**
	 * The header of the legend column; it stays "" when no table layout text exists.
	 */
	private String mLegendTitle = "";
	
	/**
	 * Maps a pattern cycle position to that style's pattern index.
	 */
	private Map<Integer, Integer> mPatternIndexMap;
	/**
	 * Maps a pattern order position to its icon image.
	 */
	private Map<Integer, Image> mIndexImageMap;

	/**
	 * Maps a dash cycle position to its comma-joined dash text, or to null for a solid line.
	 */
	private Map<Integer, String> mDashIndexMap;
	/**
	 * Maps dash text to its image, with null as the key for the solid line.
	 */
	private Map<String, Image> mDashImageMap;
	/**
	 * The default row height; init replaces it with the measured height.
	 */
	private int mRowHeight = 17;

	/**
	 * Only mousePressed acts; the other MouseListener methods do nothing.
	 */
	@Override
	public void mouseClicked(MouseEvent e) {

	}

	@Override
	public void mousePressed(MouseEvent e) {
		// The popup opens on button 3 press, at the press point in this panel's coordinates.
		if (e.getButton() == MouseEvent.BUTTON3) {
			// The cast requires the visualization's Swing component to sit directly inside a
			// Graphboard.
			Graphboard board = (Graphboard) mVisComp.getJComponent().getParent();
			JPopupMenu popupMenu = new SimPopupMenu(board);
			if (popupMenu != null) {
				popupMenu.show(this, e.getX(), e.getY());
			}
		}
	}

	@Override
	public void mouseReleased(MouseEvent e) {

	}

	@Override
	public void mouseEntered(MouseEvent e) {

	}

	@Override
	public void mouseExited(MouseEvent e) {

	}

}
