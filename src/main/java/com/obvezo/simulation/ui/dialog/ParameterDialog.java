/*
 * Runs a modal dialog where the user picks a distribution for one simulation field, edits its
 * parameters in a table, optionally sets lower and upper bounds, and sees a preview image of the
 * result. The constructor takes the field's current distribution, and initControls builds the
 * upper row (distribution combo and Dice sides spinner), the centre (parameter table, preview,
 * bound settings) and the buttons. ParamsTableModel holds the table rows. Each cell edit goes
 * through its setValueAt, which keeps a trailing blank entry row, may ask the user about
 * comma-separated iteration values, and then calls updateGraphPanel to redraw the preview.
 * Changing the combo replaces both the working distribution and the table model. OK validates the
 * bounds, pushes the table into the distribution with setParams, and only then writes
 * distribution, min and max back to the field; confirmNeeded blocks OK while a confirmation popup
 * is open.
 */
package com.obvezo.simulation.ui.dialog;

import com.obvezo.framework.ui.common.UISession;
import com.obvezo.framework.ui.swing.ExtensionObjectSwingUI;
import com.obvezo.framework.ui.swing.FrameworkSwingSupport;
import com.obvezo.simulation.StorageType;
import com.obvezo.simulation.adapter.DistCategoricalAdapter;
import com.obvezo.simulation.adapter.DistUserRangesAdapter;
import com.obvezo.simulation.adapter.DistWeibullAdapter;
import com.obvezo.simulation.adapter.Distribution;
import com.obvezo.simulation.adapter.SimFieldAdapter;
import com.obvezo.simulation.adapter.SimFieldsAdapter;
import com.obvezo.simulation.exception.InvalidParameterException;
import com.obvezo.simulation.util.Copyright;
import com.obvezo.simulation.util.SimulationHelper;
import com.obvezo.simulation.util.SimulationHelper.PreviewCanvas;
import com.obvezo.simulation.util.UIHelper;
import com.obvezo.simulation.util.UIHelper.DistributionType;
import com.obvezo.simulation.util.Utilities;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.table.AbstractTableModel;

/**
 * Shared state: field is the edited field, dist is the working distribution, disFields supplies
 * iteration information and confirmNeeded is the flag the table model raises around its popups.
 */
@Copyright(
  "\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: Modeler Common\r\n\r\n© Copyright Example Corp. 1994, 2013\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
public class ParameterDialog extends SimulationDialog
{

	JLabel labelField;
	JLabel labelDistribution;
	JLabel labelDistParams;
	JTable tableParameter;
	JLabel labelHint;
	JPanel panelDist;
	PreviewCanvas panelPreview;
	JPanel panelSetting;
	JPanel panelUpper;
	JPanel panelCenter;
	JPanel panelBottom;
	JPanel mainPanel;
	JLabel labelSettingDes;
	JComboBox comboDist;
	JSpinner spinnerSide;
	JLabel labelSides;

	
	JCheckBox checkBoxMin;
	JCheckBox checkBoxMax;
	JLabel textMinLabel;
	JLabel textMaxLabel;
	JTextField textMin;
	JTextField textMax;
	JButton buttonOK;
	JButton buttonCancel;
	JButton buttonHelp;

	private static final long serialVersionUID = 1L;
	private final String PREFIX = "parameterdialog.";
	private final String FIELD = PREFIX + "field";
	private final String DISTRIBUTION = PREFIX + "distribution";
	private final String DISTPARAMS = PREFIX + "distparams";
	private final String HINT = PREFIX + "hint";
	private final String PREVIEW = PREFIX + "preview";
	private final String SETTINGS = PREFIX + "settings";
	private final String SETTING_DES = PREFIX + "settingsDes";
	private final String MIN = PREFIX + "min";
	private final String MAX = PREFIX + "max";
	private final String BELOW = PREFIX + "below";
	private final String ABOVE = PREFIX + "above";
	private final String OK = "Button.ok";
	private final String CANCEL = "Button.cancel";
	private final String HELP = "Button.help";
	private final String INPUTNUMBER = PREFIX + "inputNumber";
	private final String ONEITERATION = PREFIX + "oneIteration";
	private final String CONVERT_STRING = PREFIX + "convertString";
	private final String WARNING = "Warning";
	private final String TITLE = PREFIX + "title";
	private final String SIDES = PREFIX + "sides";
	
	/**
	 * The simulation field being edited. Its distribution and bounds are written only after OK
	 * succeeds, but handleDiceDist may change its storage type as soon as the user agrees.
	 */
	private SimFieldAdapter field;

	/**
	 * Starts as the field's current distribution. It is replaced by a fresh instance from
	 * Utilities.GetDistributionByType whenever the combo selection changes, so switching type
	 * drops any parameters already typed.
	 */
	private Distribution dist;
	double max = 0;
	double min = 0;
	
	/**
	 * Used to read this field's iteration number and to clear an existing iteration when the user
	 * accepts a new multi-valued entry.
	 */
	private SimFieldsAdapter disFields;
	/**
	 * True only while a confirmation dialog opened from a table edit is showing. The OK listener
	 * returns at once while it is set, so values are not applied during that popup.
	 */
	boolean confirmNeeded;

	ExtensionObjectSwingUI extensionObjectSwingUI;
	
	/**
	 * Fields are assigned before initControls because the panels read field and dist. The size is
	 * set first so that setLocationCenter centres a 700 by 700 window.
	 */
	public ParameterDialog(SimFieldsAdapter disFields, SimFieldAdapter field, ExtensionObjectSwingUI extensionObjectSwingUI)
	{
		this.extensionObjectSwingUI = extensionObjectSwingUI;
		this.disFields = disFields;
		this.field = field;
		this.dist = field.getCurrentDist();
		this.setModal(true);
		this.setSize(700, 700);
		this.setTitle(UIHelper.getText(TITLE));
		this.initControls();
	}
	
	/**
	 * Chooses the table layout. NORMAL and WEIBULL show name/value rows in which only the value
	 * can be edited, CATEGORICAL shows value/probability rows, and RANGE shows
	 * begin/end/probability rows.
	 */
	private static enum ParamsType
	{
		NORMAL, CATEGORICAL, RANGE, WEIBULL
	}

	/**
	 * Adapts a distribution's parameter map to table rows. RANGE uses the parallel lists
	 * beginList, endList and probList, indexed by row. The other types use the parallel lists
	 * keyList and valueList. Categorical and range tables keep a blank last row as the slot for a
	 * new entry.
	 */
	class ParamsTableModel extends AbstractTableModel
	{
		private static final long serialVersionUID = 1L;
		final int VALUE_INDEX = 1;
		String ParamsTableNormalColumnNames[] = new String[] { UIHelper.getText("parametertable.parameter"),
				UIHelper.getText("parametertable.value") };
		String ParamsTableCategoricalColumnNames[] = new String[] { UIHelper.getText("parametertable.value"),
				UIHelper.getText("parametertable.probability") };
		String ParamsTableRangeColumnNames[] = new String[] { UIHelper.getText("parametertable.begin"),
				UIHelper.getText("parametertable.end"), UIHelper.getText("parametertable.probability") };
		
		ParamsType type;

		ArrayList<String> keyList = new ArrayList<String>();
		ArrayList<String> valueList = new ArrayList<String>();
		/**
		 * Used only for Dice. It holds display strings such as "1/6" that column 1 shows instead
		 * of the stored probabilities, and sidesSetOrChanged sets it.
		 */
		ArrayList<String> valueShowList = null;
		ArrayList<String> beginList = new ArrayList<String>();
		ArrayList<String> endList = new ArrayList<String>();
		ArrayList<ArrayList<String>> probList = new ArrayList<ArrayList<String>>();
		
		/**
		 * For RANGE the BEGIN, END and PROB lists are taken from the map and extended in place
		 * rather than copied here. A blank row is appended only if no begin value is already
		 * empty.
		 */
		public ParamsTableModel(HashMap<String, Object> params, ParamsType type)
		{
			this.type = type;
			if(type == ParamsType.RANGE)
			{
				beginList = (ArrayList<String>) params.get("BEGIN");
				endList = (ArrayList<String>) params.get("END");
				probList = (ArrayList<ArrayList<String>>) params.get("PROB");
				
				if(!beginList.contains(""))
				{
					beginList.add("");
					endList.add("");
					ArrayList<String> temp = new ArrayList<String>();
					temp.add("");
					probList.add(temp);
				}
			}
			else
			{
				// One row per map entry, in the HashMap's iteration order, which is unspecified.
				// Values are stored as their toString form.
				for (String key : params.keySet())
				{
					keyList.add(key);
					valueList.add(params.get(key).toString());
				}
				
				if(type == ParamsType.CATEGORICAL)
				{
					// Dice rows are fixed by the sides spinner, so only the other categorical
					// distributions get a blank entry row.
					if(!keyList.contains("") && dist.getDistType() != DistributionType.Dice) //dice will not add a empty row to the table.
					{
						keyList.add("");
						valueList.add("");
					}
				}
			}
		}
		
		@Override
		public Class<?> getColumnClass(int columnIndex)
		{
			return String.class;
		}

		@Override
		public int getColumnCount()
		{
			if(type == ParamsType.CATEGORICAL)
				return ParamsTableCategoricalColumnNames.length;
			else if(type == ParamsType.NORMAL || type == ParamsType.WEIBULL)
				return ParamsTableNormalColumnNames.length;
			else if(type == ParamsType.RANGE)
				return ParamsTableRangeColumnNames.length;
			else 
				return 0;

		}
		
		@Override
		public String getColumnName(int columnIndex)
		{
			if(type == ParamsType.CATEGORICAL)
				return ParamsTableCategoricalColumnNames[columnIndex];
			else if(type == ParamsType.NORMAL || type == ParamsType.WEIBULL)
				return ParamsTableNormalColumnNames[columnIndex];
			else if(type == ParamsType.RANGE)
				return ParamsTableRangeColumnNames[columnIndex];
			else 
				return "";
		}

		@Override
		public int getRowCount()
		{
			if(type == ParamsType.RANGE)
				return beginList.size();
			else
				return valueList.size();
		}

		/**
		 * Column 0 shows a label. For Weibull, key "a" maps to the shape1 text, "b" to shape2 and
		 * any other key to scale; NORMAL keys are used directly as text resource keys. Column 2
		 * exists only for RANGE. Every other case returns null.
		 */
		@Override
		public Object getValueAt(int rowIndex, int columnIndex)
		{
			if (columnIndex == 0)
			{
				if(type == ParamsType.CATEGORICAL)
					return keyList.get(rowIndex);
				else if(type == ParamsType.RANGE)
					return beginList.get(rowIndex);
				else if(type == ParamsType.WEIBULL){
					String key = "scale";
					if(keyList.get(rowIndex).equals("a")){
						key = "shape1";
					}else if(keyList.get(rowIndex).equals("b")){
						key = "shape2";
					}
					return UIHelper.getText(key);
				}
				else
					return UIHelper.getText(keyList.get(rowIndex));
			}
			else if (columnIndex == 1)
			{
				if(type == ParamsType.RANGE)
					return endList.get(rowIndex);
				else if(dist.getDistType() == DistributionType.Dice)
					return valueShowList.get(rowIndex);
				else
					return valueList.get(rowIndex);
			}
			else if(columnIndex == 2)
			{
				if(type == ParamsType.RANGE)
					return getProbListString(probList.get(rowIndex));
			}
			
			return null;
		}

		/**
		 * Joins the probabilities with commas and cuts the final comma, so ["0.2","0.3"] becomes
		 * "0.2,0.3".
		 */
		private String getProbListString(ArrayList<String> list)
		{
			StringBuilder sb = new StringBuilder();
			for(String prob : list)
			{
				sb.append(prob + ",");
			}
			return sb.substring(0, sb.length()-1);
		}

		/**
		 * Dice probabilities in column 1 are derived from the side count, so they are read-only.
		 * Every other categorical or range cell can be edited.
		 */
		@Override
		public boolean isCellEditable(int rowIndex, int columnIndex)
		{
			if(type == ParamsType.NORMAL || type == ParamsType.WEIBULL)
			{
				if(columnIndex == VALUE_INDEX)
					return true;
				return false;
			}
			else
			{
				if(dist.getDistType() == DistributionType.Dice && columnIndex == 1)
					return false;
				return true;
			}
		}

		/**
		 * Splits on commas: "0.2,0.3" gives two items, while "" gives a single empty item.
		 * String.split drops trailing empty strings, so "0.2," gives one item.
		 */
		ArrayList<String> getListFromString(String str)
		{
			ArrayList<String> aList = new ArrayList<String>();
			String strArray[] = str.split(",");
			for(String s : strArray)
			{
				aList.add(s);
			}
			return aList;
		}
		
		public void setValueShowList(ArrayList<String> valueShowList)
		{
			this.valueShowList = valueShowList;
		}

		public void setKeyList(ArrayList<String> keyList)
		{
			this.keyList = keyList;
		}

		public void setValueList(ArrayList<String> valueList)
		{
			this.valueList = valueList;
		}
		
		@Override
		public void setValueAt(Object aValue, int rowIndex, int columnIndex)
		{
			if (type == ParamsType.RANGE)
			{
				// Checking for a blank begin before storing the value means that typing into the
				// trailing slot adds a new blank row beneath it.
				if (columnIndex == 0)
				{
					String key = beginList.get(rowIndex);
					if(key.equals(""))
					{
						beginList.add("");
						endList.add("");
						ArrayList<String> temp = new ArrayList<String>();
						temp.add("");
						probList.add(temp);
					}
					beginList.set(rowIndex, (String) aValue);

				}
				else if(columnIndex == 1)
				{
					endList.set(rowIndex, (String) aValue);
				}
				else if(columnIndex == 2)
				{
					// More than one comma-separated probability marks an iteration, and only one
					// row may hold one, so addIterationValue decides which row keeps its values.
					ArrayList<String> list = getListFromString(aValue.toString());
					if(list.size() > 1)
						addIterationValue(probList, list, rowIndex);
					else
						probList.set(rowIndex, getListFromString(aValue.toString()));
				}
			}
			else
			{
				// Categorical keys use the same blank-row growth. Dice keys go through
				// handleDiceDist, because they must fit the field's storage type.
				if (type == ParamsType.CATEGORICAL && columnIndex == 0)
				{
					String key = keyList.get(rowIndex);
					if(key.equals(""))
					{
						keyList.add("");
						valueList.add("");
					}
					
					if(dist.getDistType() == DistributionType.Dice)
					{
						handleDiceDist(rowIndex, (String) aValue);
					}
					else
						keyList.set(rowIndex, (String) aValue);

				}
				
				// Applies to the value column of every non-range type. A comma in the text means
				// several values for iteration.
				if (columnIndex == VALUE_INDEX)
				{
					String v = aValue.toString();
					if(v.contains(","))
						addIterationValue(valueList, v, rowIndex);
					else
						valueList.set(rowIndex, aValue.toString());

				}
			}
			// Runs after every edit, so a row cleared to blank disappears; the redraw then shows
			// the new parameters.
			removeEmpty(rowIndex);
			updateGraphPanel();
		}

		/**
		 * Queued with invokeLater so the refresh runs after the current edit event has finished,
		 * rather than while the table is still inside setValueAt.
		 */
		private void updateParameterTable()
		{
			SwingUtilities.invokeLater(new Runnable()
			{
				
				@Override
				public void run()
				{
					tableParameter.updateUI();
				}
			});
			
		}

		/**
		 * A row counts as blank when all of its cells are empty; a range row needs its probability
		 * list to be exactly [""]. The last row is never removed, which keeps the entry slot.
		 * Example: with three rows, clearing row 0 completely leaves two rows.
		 */
		private void removeEmpty(int rowIndex)
		{
			if(type == ParamsType.RANGE)
			{
				//remove the empty row
				String begin = beginList.get(rowIndex);
				String end = endList.get(rowIndex);
				List probs = probList.get(rowIndex);
				if(begin.equals("") && end.equals("") && probs.size() == 1 && probs.get(0).toString().equals("") && beginList.size()-1 != rowIndex)
				{
					beginList.remove(rowIndex);
					endList.remove(rowIndex);
					probList.remove(rowIndex);
					updateParameterTable();
				}
			}
			else if(type == ParamsType.CATEGORICAL)
			{
				String key = keyList.get(rowIndex);
				String value = valueList.get(rowIndex);
				if(key.equals("") && value.equals("") && keyList.size()-1 != rowIndex)
				{
					keyList.remove(rowIndex);
					valueList.remove(rowIndex);
					updateParameterTable();
				}
			}
		}

		/**
		 * Accepts the key according to the field's storage type. String keys are always stored.
		 * Integer keys are stored if they parse, so "7" is kept, while "a" triggers a prompt to
		 * switch the field to String storage. Real, Date, Time and Timestamp always prompt.
		 * Answering No leaves the old key in place. Answering Yes changes the field immediately,
		 * not on OK.
		 */
		private void handleDiceDist(int rowIndex, String aValue)
		{
			switch(field.getStorageType())
			{
			case String:
				keyList.set(rowIndex, aValue);
				break;
			case Integer:
				try
				{
					Integer.parseInt(aValue);
					keyList.set(rowIndex, aValue);
				}
				catch (Exception ex)
				{
					confirmNeeded  = true;
					int res = JOptionPane.showConfirmDialog(tableParameter, UIHelper.getText(CONVERT_STRING),
							UIHelper.getText(WARNING), JOptionPane.YES_NO_OPTION);
					if(res == JOptionPane.YES_OPTION)
					{
						field.setStorageType(StorageType.String);
						keyList.set(rowIndex, aValue);
					}
					confirmNeeded  = false;
				}
				break;
			case Real:
			case Date:
			case Time:
			case Timestamp:
				confirmNeeded  = true;
				int res = JOptionPane.showConfirmDialog(tableParameter, UIHelper.getText(CONVERT_STRING),
						UIHelper.getText(WARNING), JOptionPane.YES_NO_OPTION);
				if(res == JOptionPane.YES_OPTION)
				{
					field.setStorageType(StorageType.String);
					keyList.set(rowIndex, aValue);
				}
				confirmNeeded  = false;
			}
		}

		/**
		 * Allows only one multi-valued probability row. If disFields reports more than one
		 * iteration for this field, Yes clears that iteration and keeps the new list, and No keeps
		 * just its first value. Otherwise another multi-valued row triggers the same prompt.
		 * Example: row 0 holds [0.2,0.3] and the user enters "0.1,0.4" in row 1. Yes leaves row 0
		 * as [0.2] and row 1 as [0.1,0.4]; No leaves row 1 as [0.1].
		 */
		private void addIterationValue(ArrayList<ArrayList<String>> probList, ArrayList<String> list, int rowIndex)
		{
			if(disFields.getIterationNumber(field) > 1)
			{
				confirmNeeded  = true;
				int res = JOptionPane.showConfirmDialog(tableParameter, UIHelper.getText(ONEITERATION),
						UIHelper.getText(WARNING), JOptionPane.YES_NO_OPTION);
				if(res == JOptionPane.YES_OPTION)
				{
					disFields.getIteratedField(field).getIteratedDist().clearIteration();
					probList.set(rowIndex, list);
					
				}
				else {
					String temp = list.get(0);
					list.clear();
					list.add(temp);
					probList.set(rowIndex, list);
				}
				confirmNeeded  = false;
			}
			else
			{
				boolean isIteration = false;
				for(int i = 0; i < probList.size(); i++)
				{
					if(i != rowIndex)
					{
						ArrayList<String> itemList = probList.get(i);
						if(itemList.size() > 1)
						{
							confirmNeeded  = true;
							int res = JOptionPane.showConfirmDialog(tableParameter, UIHelper.getText(ONEITERATION),
									UIHelper.getText(WARNING), JOptionPane.YES_NO_OPTION);
							if(res == JOptionPane.YES_OPTION)
							{
								String temp = itemList.get(0);
								itemList.clear();
								itemList.add(temp);
								probList.set(rowIndex, list);
							}
							else
							{
								String temp = list.get(0);
								list.clear();
								list.add(temp);
								probList.set(rowIndex, list);
							}
							confirmNeeded  = false;
							isIteration = true;
							return;
						}
					}
				}
				
				if(!isIteration)
					probList.set(rowIndex, list);
			}
		}

		/**
		 * Same rule for plain values: only one row may contain commas. Trimming keeps the text
		 * before the first comma, so "1,2,3" becomes "1".
		 */
		private void addIterationValue(ArrayList<String> valueList, String value, int rowIndex)
		{
			if(disFields.getIterationNumber(field) > 1)
			{
				confirmNeeded  = true;
				int res = JOptionPane.showConfirmDialog(tableParameter, UIHelper.getText(ONEITERATION),
						UIHelper.getText(WARNING), JOptionPane.YES_NO_OPTION);
				if(res == JOptionPane.YES_OPTION)
				{
					disFields.getIteratedField(field).getIteratedDist().clearIteration();
					valueList.set(rowIndex, value);
					
				}
				else {
					int index = value.indexOf(",");
					String tempV = value.substring(0, index);
					valueList.set(rowIndex, tempV);
				}
				confirmNeeded  = false;
			}
			else
			{
				boolean isIteration = false;
				for(int i = 0; i < valueList.size(); i++)
				{
					if(i != rowIndex)
					{
						String v = valueList.get(i);
						if(v.contains(","))
						{
							confirmNeeded  = true;
							int res = JOptionPane.showConfirmDialog(tableParameter, UIHelper.getText(ONEITERATION),
									UIHelper.getText(WARNING), JOptionPane.YES_NO_OPTION);
							if(res == JOptionPane.YES_OPTION)
							{
								int index = v.indexOf(",");
								String tempV = v.substring(0, index);
								valueList.set(i, tempV);
								valueList.set(rowIndex, value);
							}
							else
							{
								int index = value.indexOf(",");
								String tempV = value.substring(0, index);
								valueList.set(rowIndex, tempV);
							}
							
							confirmNeeded  = false;
							isIteration = true;
							return;
						}
					}
				}
				
				if(!isIteration)
					valueList.set(rowIndex, value);
			}
		}
		
		/**
		 * Builds the map passed to dist.setParams and to the preview. The RANGE lists are shallow
		 * clones. remove("") drops only the first empty begin or end, and the backward loop drops
		 * every probability list equal to [""]. For the other types, a repeated key keeps the
		 * value of its later row, and the blank entry key is removed.
		 */
		public HashMap<String, Object> getParams()
		{
			HashMap returnV = new HashMap<String, Object>();
			
			if(type == ParamsType.RANGE)
			{
				ArrayList<String> clonedBegin = (ArrayList<String>) beginList.clone();
				clonedBegin.remove("");
				ArrayList<String> clonedEnd = (ArrayList<String>) endList.clone();
				clonedEnd.remove("");
				ArrayList<ArrayList<String>> clonedProb = (ArrayList<ArrayList<String>>) probList.clone();
				
				for(int i = clonedProb.size()-1; i >= 0; i--)
				{
					ArrayList<String> al = clonedProb.get(i);
					if(al.size() == 1 && al.get(0).equals(""))
					{
						clonedProb.remove(al);
					}
				}
				
				returnV.put("BEGIN", clonedBegin);
				returnV.put("END", clonedEnd);
				returnV.put("PROB", clonedProb);
			}
			else
			{
				for(int i = 0; i < keyList.size(); i++)
				{
					returnV.put(keyList.get(i), valueList.get(i));
				}
				returnV.remove("");
			}
			
			return returnV;
		}
	}
	
	/**
	 * A JComboBox fires a DESELECTED event for the old item and a SELECTED event for the new one,
	 * and both carry ITEM_STATE_CHANGED. The body therefore runs twice, and the second run, for
	 * the new item, sets the final state.
	 */
	class DistributionChangeListener implements ItemListener
	{

		@Override
		public void itemStateChanged(ItemEvent e)
		{
			if (e.getID() == ItemEvent.ITEM_STATE_CHANGED)
			{
				DistributionType distType = (DistributionType) e.getItem();
				dist = Utilities.GetDistributionByType(distType);
				setMinMaxSettingEnable(dist.isSupportMinMax());
				ParamsType pt = ParamsType.NORMAL;
				if (DistCategoricalAdapter.class.isInstance(dist))
				{
					pt = ParamsType.CATEGORICAL;
				}
				else if (DistUserRangesAdapter.class.isInstance(dist))
					pt = ParamsType.RANGE;
				else if (DistWeibullAdapter.class.isInstance(dist))
					pt = ParamsType.WEIBULL;
				// A new model is built from the new distribution's parameters, so earlier table
				// edits are discarded.
				tableParameter.setModel(new ParamsTableModel(dist.getParams(), pt));
				
				// setForDiceDist resets the spinner to 6, which fires sidesSetOrChanged only if
				// the value actually changed. The explicit call covers a spinner that already held
				// 6.
				setForDiceDist();
				if(dist.getDistType() == DistributionType.Dice)
				{
					sidesSetOrChanged();
				}
				
				updateGraphPanel();
			}
		}

	}

	/**
	 * Resets the sides to 6 on every call and shows the spinner only for Dice. During
	 * setUpperPanel the spinner already holds 6, so no change event fires before the table exists.
	 */
	private void setForDiceDist()
	{
		boolean isDice = dist.getDistType() == DistributionType.Dice;
		spinnerSide.setValue(6);
		spinnerSide.setVisible(isDice);
		labelSides.setVisible(isDice);
	}

	/**
	 * Grid rows are: row 0 the field name across four columns, row 1 the distribution label,
	 * combo, sides label and spinner, and row 2 the parameters label. setCenterPanel fills rows 3
	 * to 6 and setBottomPanel row 7.
	 */
	private void setUpperPanel()
	{
		labelField = UIHelper.createLabel(FIELD);
		labelField.setText(labelField.getText() + " " + this.field.getName());
		GridBagConstraints c = new GridBagConstraints();
		c.gridx = 0;
		c.gridy = 0;
		c.gridwidth = 4;
		c.anchor = GridBagConstraints.WEST;
		mainPanel.add(labelField, c);

		labelDistribution = UIHelper.createLabel(DISTRIBUTION);
		c.gridy++;
		c.gridwidth=1;
		c.insets = new Insets(5, 0, 0, 0);
		mainPanel.add(labelDistribution, c);

		comboDist = UIHelper.createDistributionComboBox();
		// The current type is selected before the listener is attached, so the initial selection
		// does not replace dist with a fresh one.
		comboDist.setSelectedItem(this.dist.getDistType());
		comboDist.addItemListener(new DistributionChangeListener());
		c.gridx++;
		labelDistribution.setLabelFor(comboDist);
		mainPanel.add(comboDist, c);
		
		labelSides = UIHelper.createLabel(SIDES);
		c.gridx++;
		c.insets = new Insets(5, 10, 0, 0);
		mainPanel.add(labelSides, c);
		
		spinnerSide = UIHelper.createSpinner(6, 2, 20, 1);
		spinnerSide.addChangeListener(new SideChangeListener());
		c.gridx++;
		c.insets = new Insets(5, 0, 0, 0);
		mainPanel.add(spinnerSide, c);
		setForDiceDist();
		
		labelDistParams = UIHelper.createLabel(DISTPARAMS);
		c.anchor = GridBagConstraints.WEST;
		c.gridy++;
		c.gridx = 0;
		mainPanel.add(labelDistParams, c);
	}

	class SideChangeListener implements ChangeListener
	{

		@Override
		public void stateChanged(ChangeEvent e)
		{
			sidesSetOrChanged();
			
		}
	}

	/**
	 * Builds n equal rows: keys "1" to "n", a float probability of 1/n and a shown text of "1/n".
	 * Example: 4 sides gives keys 1 to 4, stored values "0.25" and shown text "1/4".
	 */
	private void sidesSetOrChanged()
	{
		int sides = (Integer) spinnerSide.getValue();
		
		ArrayList<String> valueList = new ArrayList<String>();
		ArrayList<String> valueShowList = new ArrayList<String>();
		ArrayList<String> keyList = new ArrayList<String>();
		
		for(int i = 0; i < sides; i++)
		{
			keyList.add(String.valueOf((i+1)));
			
			float v = 1.0f/sides;
			valueList.add(String.valueOf(v));
			valueShowList.add("1/" + sides);
		}
		
		// Lists are replaced only when the side count differs from the table's rows, so loaded
		// Dice probabilities survive opening the dialog.
		if(((ParamsTableModel)tableParameter.getModel()).keyList.size() != sides)
		{
			((ParamsTableModel)tableParameter.getModel()).setKeyList(keyList);
			((ParamsTableModel)tableParameter.getModel()).setValueList(valueList);
		}
		((ParamsTableModel)tableParameter.getModel()).setValueShowList(valueShowList);
		
		tableParameter.updateUI();
		updateGraphPanel();
	}

	private void setCenterPanel()
	{

		// Same type selection as DistributionChangeListener, so both build the table the same way.
		ParamsType pt = ParamsType.NORMAL;
		if (DistCategoricalAdapter.class.isInstance(dist))
		{
			pt = ParamsType.CATEGORICAL;
		}
		else if (DistUserRangesAdapter.class.isInstance(dist))
			pt = ParamsType.RANGE;
		else if (DistWeibullAdapter.class.isInstance(dist))
			pt = ParamsType.WEIBULL;
		
		tableParameter = new JTable(new ParamsTableModel(dist.getParams(), pt));
		
		// This JTable client property stops an edit in progress when focus moves elsewhere, for
		// example to the OK button, so the typed text reaches setValueAt.
		tableParameter.putClientProperty("terminateEditOnFocusLost", Boolean.TRUE);
		labelDistParams.setLabelFor(tableParameter);
		
		JScrollPane jsp = new JScrollPane(tableParameter);
		
		GridBagConstraints c = new GridBagConstraints();
		c.gridx = 0;
		c.gridy = 3;
		c.gridwidth = 4;
		c.insets = new Insets(5, 0, 0, 0);
		c.fill = GridBagConstraints.BOTH;
		c.anchor = GridBagConstraints.WEST;
		c.weighty = 0.5;
		c.weightx = 1;
		mainPanel.add(jsp, c);
		
		labelHint = UIHelper.createLabel(HINT);
		c.gridy = 4;
		c.fill = GridBagConstraints.WEST;
		c.weighty = 0;
		mainPanel.add(labelHint, c);


		// Starts with no image; updateGraphPanel supplies one.
		panelPreview = new PreviewCanvas(null);
		panelPreview.setBorder(BorderFactory.createTitledBorder(UIHelper.getText(PREVIEW)));
		// The size of the preview image, so the table above does not take its room.
		panelPreview.setPreferredSize(new Dimension(560, 130));
		c = new GridBagConstraints();
		c.gridx = 0;
		c.gridy = 5;
		c.gridwidth = 4;
		c.insets = new Insets(5, 0, 0, 0);
		c.fill = GridBagConstraints.BOTH;
		c.weighty = 0.5;
		c.weightx = 1;
		c.anchor = GridBagConstraints.CENTER;
		mainPanel.add(panelPreview, c);

		panelSetting = new JPanel(new GridBagLayout());
		panelSetting.setBorder(BorderFactory.createTitledBorder(UIHelper.getText(SETTINGS)));
		labelSettingDes = UIHelper.createLabel(SETTING_DES);
		c = new GridBagConstraints();
		c.gridx = 0;
		c.gridy = 0;
		c.gridwidth = 4;
		c.insets = new Insets(5, 0, 0, 0);
		c.fill = GridBagConstraints.BOTH;
		c.anchor = GridBagConstraints.WEST;
		panelSetting.add(labelSettingDes, c);
		
		setPanelMin();
		setPanelMax();

		c = new GridBagConstraints();
		c.gridx = 0;
		c.gridy = 6;
		c.gridwidth = 4;
		c.insets = new Insets(5, 0, 0, 0);
		c.fill = GridBagConstraints.BOTH;
		c.anchor = GridBagConstraints.WEST;
		mainPanel.add(panelSetting, c);
		
	}

	/**
	 * Row 2 of the settings panel holds the checkbox, the "above" label and the text field, which
	 * is prefilled from the field's current maximum. The listener enables the label and text field
	 * only while the box is checked.
	 */
	private void setPanelMax()
	{
		checkBoxMax = UIHelper.createCheckBox(MAX);

		GridBagConstraints c = new GridBagConstraints();
		c.gridx = 0;
		c.gridy = 2;
		c.insets = new Insets(5, 0, 0, 0);
		c.weightx = 1;
		c.anchor = GridBagConstraints.WEST;
		panelSetting.add(checkBoxMax, c);
		
		textMaxLabel = UIHelper.createLabel(ABOVE);
		c.weightx = 0;
		c.gridx = 1;
		c.anchor = GridBagConstraints.EAST;
		panelSetting.add(textMaxLabel, c);
		
		textMax = (JTextField) UIHelper.createTextField(ABOVE, 10);
		c.gridx = 2;
		textMaxLabel.setLabelFor(textMax);
		panelSetting.add(textMax, c);
		textMax.setText(field.getMax() == null ? "" : field.getMax().toString());

		checkBoxMax.addActionListener(new ActionListener()
		{

			@Override
			public void actionPerformed(ActionEvent e)
			{
				if( checkBoxMax.isSelected() )
				{
					textMax.setEnabled(true);
					textMaxLabel.setEnabled(true);
				}
				else
				{
					textMax.setEnabled(false);
					textMaxLabel.setEnabled(false);
				}
			}

		});
		
		// The boxes start checked when the field has the bound, so OK keeps it.
		boolean ifEnable = field.getMax() != null;
		checkBoxMax.setSelected( ifEnable );
		textMax.setEnabled( ifEnable );
		textMaxLabel.setEnabled( ifEnable );
	}
	
	/**
	 * Mirrors setPanelMax in row 1, using the field's current minimum and the "below" label.
	 */
	private void setPanelMin()
	{
		checkBoxMin = UIHelper.createCheckBox(MIN);
		GridBagConstraints c = new GridBagConstraints();
		c.gridx = 0;
		c.gridy = 1;
		c.insets = new Insets(5, 0, 0, 0);
		c.weightx = 1;
		c.anchor = GridBagConstraints.WEST;
		panelSetting.add(checkBoxMin, c);
		
		
		textMinLabel = UIHelper.createLabel(BELOW);
		c.weightx = 0;
		c.gridx = 1;
		c.anchor = GridBagConstraints.EAST;
		panelSetting.add(textMinLabel, c);
		
		c.gridx = 2;
		textMin = (JTextField) UIHelper.createTextField(BELOW, 10);
		panelSetting.add(textMin, c);
		textMin.setText(field.getMin() == null ? "" : field.getMin().toString());
		textMinLabel.setLabelFor(textMin);
		
		checkBoxMin.addActionListener(new ActionListener()
		{

			@Override
			public void actionPerformed(ActionEvent e)
			{
				if( checkBoxMin.isSelected() )
				{
					textMin.setEnabled(true);
					textMinLabel.setEnabled(true);
				}
				else
				{
					textMin.setEnabled(false);
					textMinLabel.setEnabled(false);
				}
			}

		});
		
		boolean ifEnable = field.getMin() != null;
		checkBoxMin.setSelected( ifEnable );
		textMin.setEnabled( ifEnable );
		textMinLabel.setEnabled( ifEnable );
	}
	
	/**
	 * The order matters. setUpperPanel creates the combo and spinner, setCenterPanel creates the
	 * table and checkboxes, and the Dice setup and setMinMaxSettingEnable need both. For a loaded
	 * Dice distribution the spinner takes the parameter count, so 8 saved faces show 8. An empty
	 * map leaves 6.
	 */
	private void initControls()
	{
		this.mainPanel = new JPanel();
		this.mainPanel.setLayout(new GridBagLayout());
		this.getContentPane().setLayout(new GridBagLayout());
		this.setUpperPanel();
		this.setCenterPanel();
		if(dist.getDistType() == DistributionType.Dice)
		{
			if(dist.getParams().keySet().size() != 0)
				spinnerSide.setValue(dist.getParams().keySet().size());
				
			sidesSetOrChanged();
		}
	    this.setBottomPanel();
		setMinMaxSettingEnable(dist.isSupportMinMax());
		
		GridBagConstraints c = new GridBagConstraints();
		c.fill = GridBagConstraints.BOTH;
		c.insets = new Insets(5, 5, 5, 5);
		c.weightx = 1;
		c.weighty = 1;
		this.getContentPane().add(mainPanel, c);
		
		setLocationCenter();
		updateGraphPanel();
	}
	
	/**
	 * Centres the window using integer halves. Example: on a 1920 by 1080 screen a 700 by 700
	 * dialog goes to (610, 190).
	 */
	private void setLocationCenter()
	{
		int w = (int)Toolkit.getDefaultToolkit().getScreenSize().getWidth();
		int h = (int)Toolkit.getDefaultToolkit().getScreenSize().getHeight();
		this.setLocation((w - getSize().width) / 2, (h - getSize().height) / 2);
	}

	/**
	 * Only the checkboxes are toggled. The text fields keep the enabled state that follows their
	 * checkbox selection.
	 */
	private void setMinMaxSettingEnable(boolean ifEnable)
	{
		this.checkBoxMax.setEnabled(ifEnable);
		this.checkBoxMin.setEnabled(ifEnable);
	}
	
	private void setBottomPanel()
	{
		buttonOK = UIHelper.createButton(OK);
		buttonCancel = UIHelper.createButton(CANCEL);
		// Cancel only disposes the dialog. The field's distribution, min and max stay as they
		// were.
		buttonCancel.addActionListener(new ActionListener()
		{

			@Override
			public void actionPerformed(ActionEvent e)
			{
				ParameterDialog.this.dispose();
			}	
		});

		buttonHelp = UIHelper.createButton(HELP);
		// Sort out the layout
		
		panelBottom = new JPanel(new GridBagLayout());
		GridBagConstraints c = new GridBagConstraints();
		c.gridx = 0;
		c.gridy = 0;
		panelBottom.add(buttonOK, c);
		c.insets = new Insets(0, 5, 0, 0);
		c.gridx = 1;
		panelBottom.add(buttonCancel, c);
		c.gridx = 2;
		panelBottom.add(buttonHelp, c);
		
		c = new GridBagConstraints();
		c.gridx = 0;
		c.gridy = 7;
		c.gridwidth = 4;
		mainPanel.add(panelBottom, c);
		
		buttonOK.addActionListener(new ActionListener()
		{

			@Override
			public void actionPerformed(ActionEvent e)
			{
				// While a confirmation popup from a table edit is open, the click is ignored.
				if(confirmNeeded)
					return;
				// Local values that shadow the fields of the same name; null means no bound is
				// set.
				Double max = null;
				Double min = null;
				if(checkBoxMax.isSelected()){
					String maxStr = textMax.getText();
					try{
						max = Double.parseDouble(maxStr);
					}catch(Exception ex){
						JOptionPane.showMessageDialog(panelBottom,
								UIHelper.getText(INPUTNUMBER), UIHelper.getText(WARNING),
								JOptionPane.WARNING_MESSAGE);
						// An unparsable bound shows a warning and keeps the dialog open, with
						// nothing applied.
						return;
					}
				}
				
				if(checkBoxMin.isSelected()){
					String minStr = textMin.getText();
					try{
						min = Double.parseDouble(minStr);
					}catch(Exception ex){
						JOptionPane.showMessageDialog(panelBottom,
								UIHelper.getText(INPUTNUMBER), UIHelper.getText(WARNING),
								JOptionPane.WARNING_MESSAGE);
						return;
					}
				}
			
				try
				{
					// Equal bounds are rejected too: min 5 with max 5 fails. The check runs only
					// when the distribution supports bounds and both are given.
					if(dist.isSupportMinMax() && min != null && max != null && min >= max){
						InvalidParameterException ex=new InvalidParameterException();
						String message=UIHelper.getText("InvalidParam.minMustSmallThanMax");
						ex.setMessage(message);
						throw ex;
					}
					// setParams may throw InvalidParameterException. Because it runs before any
					// field setter, a rejected entry leaves the field unchanged.
					dist.setParams(((ParamsTableModel)tableParameter.getModel()).getParams());
				}
				catch (InvalidParameterException ex)
				{
					JOptionPane.showMessageDialog(panelBottom, ex.getMessage(), UIHelper.getText(WARNING), JOptionPane.WARNING_MESSAGE);
					return;
				}
				
				field.setCurrentDist(dist);
				field.setMin(min);
				field.setMax(max);
				ParameterDialog.this.dispose();
			}

		});
		
		buttonHelp.addActionListener(new ActionListener()
		{

			@Override
			public void actionPerformed(ActionEvent e)
			{
				// Asks the framework UI support of the current session to show help for this
				// extension object.
				UISession session = extensionObjectSwingUI.getSwingResourceProvider().getUISession();
				((FrameworkSwingSupport)session.getFrameworkUISupport()).helpRequested(extensionObjectSwingUI);
			}
		});
	}
	
	/**
	 * Flattens the table's current parameters into key/value cells for the preview. A null value
	 * becomes 0, and a comma-separated value becomes one cell per item, so {"mean":"1,2"} gives
	 * (mean,1) and (mean,2). For Range, PROB expands only the first row's probability list, and
	 * BEGIN and END use only their first element. Any Throwable, such as one raised before the
	 * controls exist, leaves the previous image.
	 */
	public void updateGraphPanel() 
	{
		try {
			DistributionType distType = (DistributionType) comboDist.getItemAt(comboDist.getSelectedIndex());
			// A fresh instance of the combo's type, used here only for its type; it shadows the
			// working dist field.
			Distribution dist = Utilities.GetDistributionByType(distType);
			ParamsTableModel model = (ParamsTableModel) tableParameter.getModel();
			HashMap<String, Object> params = model.getParams();
			
			ArrayList<Object[]> cells = new ArrayList<Object[]>();
			Iterator<String> it = params.keySet().iterator();
			int i = 0;
			while(it.hasNext())
			{
				String key = it.next();

				if(params.get(key) == null)
				{
					Object cell[] = new Object[2];
					cell[0] = key;
					cell[1] = 0;
					cells.add(cell);
				}
				else
				{
					if (distType == DistributionType.Range)
					{
						//see if it has the iteration value.
						
						if (params.get(key) != null && params.get(key) instanceof ArrayList &&
								((ArrayList) params.get(key)).size() > 0)
						{
							if ("PROB".equals(key))
							{
								for(int j = 0; j < ((ArrayList) ((ArrayList) params.get(key)).get(0)).size(); j++)
								{
									Object cell[] = new Object[2];
									cell[0] = key;
									cell[1] = ((ArrayList) ((ArrayList) params.get(key)).get(0)).get(j);
									cells.add(cell);
								}
							}
							else			
							{
								if(((ArrayList) params.get(key)).get(0) != null)
								{
									if(((String) ((ArrayList) params.get(key)).get(0)).contains(","))
									{
										for(String s : ((String) ((ArrayList) params.get(key)).get(0)).split(","))
										{
											Object cell[] = new Object[2];
											cell[0] = key;
											cell[1] = s;
											cells.add(cell);
										}
									}
									else
									{
										Object cell[] = new Object[2];
										cell[0] = key;
										cell[1] = ((ArrayList) params.get(key)).get(0);
										cells.add(cell);
									}
								}
								else
								{
									Object cell[] = new Object[2];
									cell[0] = key;
									cell[1] = 0;
									cells.add(cell);
								}

							}
						}
					}
					else
					{
						Object value = params.get(key);
						if(value instanceof String && ((String)value).contains(","))
						{
							for(String s : ((String) value).split(","))
							{
								Object cell[] = new Object[2];
								cell[0] = key;
								cell[1] = s;
								cells.add(cell);
							}
						}
						else
						{
							Object cell[] = new Object[2];
							cell[0] = key;
							cell[1] = value;
							cells.add(cell);
						}
					}
				
				}
				i++;
			}
	
			Object[][] fcells = new Object[cells.size()][];
	
			for (int i1 = 0; i1 < cells.size(); ++i1)
			{
				fcells[i1] = cells.get(i1);
			}
			
			// The 560 by 130 size matches the preview panel's preferred size.
			BufferedImage image = SimulationHelper.createPreviewImage(field.getName(), fcells, field.getFreqTable(),
					dist.getDistType(), field.getStorageType().toString(), new Dimension(560, 130));
	
			panelPreview.setImage(image);
		}catch(Throwable e){
			// don't update image
		}
	}

	
}
