/*
 * Lets the user choose one of a field's fitted distributions and make it the field's current
 * distribution. The constructor splits the fitted distributions by class into continuous, ordinal
 * and nominal lists, and the measurement combo decides which list backs the distribution table.
 * updateGraphPanel reads the table model's selected distribution to refresh the help text and a
 * preview image built from that distribution's parameters and the field's frequency table. OK
 * hands a clone of the selection to the field, and Cancel closes without changing it.
 */
package com.obvezo.simulation.ui.dialog;

import com.obvezo.core.extension.feature.FeatureImpl;
import com.obvezo.framework.ui.common.UISession;
import com.obvezo.framework.ui.swing.ExtensionObjectSwingUI;
import com.obvezo.framework.ui.swing.FrameworkSwingSupport;
import com.obvezo.simulation.adapter.ContinuousDist;
import com.obvezo.simulation.adapter.Distribution;
import com.obvezo.simulation.adapter.NorminalDist;
import com.obvezo.simulation.adapter.OrdinalDist;
import com.obvezo.simulation.adapter.SimFieldAdapter;
import com.obvezo.simulation.ui.control.DistributionTable;
import com.obvezo.simulation.ui.model.DistributionModel;
import com.obvezo.simulation.util.Copyright;
import com.obvezo.simulation.util.SimulationHelper;
import com.obvezo.simulation.util.UIHelper;
import com.obvezo.ui.swing.FrameworkSwingSupportImpl;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import javax.swing.BoxLayout;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.border.LineBorder;

@Copyright("\r\n\r\nLicensed Materials - Property of Example Vendor\r\n\r\n")
public class FitDetialsDialog extends SimulationDialog implements ActionListener{
	
	List<Distribution> distList;
	String fieldName;
	SimFieldAdapter field;
	JPanel mainPanel;
	JPanel buttonPanel;
    JPanel measurePanel;

    JLabel fieldLabel;
	JLabel measureLabel;
	JLabel distLabel;
	
	JButton okButton;
	JButton cancelButton;
	JButton helpButton;

	JComboBox measureCombo;
	
	/**
	 * These three lists are filled once by setDistsLists and then shared with each
	 * DistributionModel that the combo creates.
	 */
	List<Distribution> continuousDists = new ArrayList<Distribution>();
    List<Distribution> ordinalDists = new ArrayList<Distribution>();
    List<Distribution> nominalDists = new ArrayList<Distribution>();
	JTable distTable;
	SimulationHelper.PreviewCanvas graphPanel;
	
	SimulationHelper.HelpPanel helpPanel;
	private static String TITLE = "FitDetialsDialog.title";
	private static String FIELD = "FitDetialsDialog.field";
	private static String MEASURE = "FitDetialsDialog.measure";
	private static String DIST = "FitDetialsDialog.distributions";
	private static String OK = "Button.ok";
	private static String CANCEL = "Button.cancel";
	private static String HELP = "Button.help";
	
	ExtensionObjectSwingUI extensionObjectSwingUI ;
	public FitDetialsDialog(SimFieldAdapter field, ExtensionObjectSwingUI extensionObjectSwingUI){
		this.extensionObjectSwingUI = extensionObjectSwingUI;
		this.field = field;
		distList = field.getFittedDist();
		fieldName = field.getName();
		setTitle(UIHelper.getText(TITLE));
		// This must run before initControls, because the table is first built on continuousDists.
		setDistsLists();
		setModal(true);
		setSize(800, 660);
		initControls();
		
	}
	
	private void setDistsLists(){
		// The checks are independent rather than else-if, so a distribution that matches more than
		// one class appears in each matching list.
		for(Distribution dist:distList){
			if(dist instanceof ContinuousDist){
				continuousDists.add(dist);
			}
			
			if(dist instanceof OrdinalDist){
				ordinalDists.add(dist);
			}
			
			if(dist instanceof NorminalDist){
				nominalDists.add(dist);
			}
		}
		
	}
	
	private void initMainPanel(){
		
		this.getContentPane().setLayout(new GridBagLayout());
		mainPanel = new JPanel(new GridBagLayout());
		GridBagConstraints c = new GridBagConstraints();
		c.insets = new Insets(10, 10, 10, 10);
		c.weightx = 1.0;
		c.weighty = 1.0;
		c.gridx = 0;
		c.gridy = 0;
		c.gridheight = 1;
		c.gridwidth = 1;
		c.anchor = GridBagConstraints.NORTHWEST;
		c.fill = GridBagConstraints.BOTH;
		
		this.getContentPane().add(mainPanel, c);
		
	}
	
	/**
	 * The steps run in a required order: mainPanel must exist before anything is added to it,
	 * distLabel before the table calls setLabelFor on it, and the table before the graph panel
	 * reads its model. The rows used are 0 field name, 1 measure, 2 label, 3 table, 4 preview and
	 * 5 buttons.
	 */
	private void initControls(){
		initMainPanel();
		initFieldName();
		initMeasurePanel();
		initDistLabel();
		initDistTable();
		initGraphPanel();
		initButtonPanel();
		setLocationCenter();
	}
	
	private void setLocationCenter(){
		int w = (int)Toolkit.getDefaultToolkit().getScreenSize().getWidth();
		int h = (int)Toolkit.getDefaultToolkit().getScreenSize().getHeight();
		// The size was set in the constructor before initControls. For example, a 1920x1080 screen
		// and the 800x660 dialog give a location of (560, 210).
		setLocation((w-this.getSize().width)/2,(h-this.getSize().height)/2 );
	}
	
	private void initButtonPanel(){
		
		buttonPanel = new JPanel();
		buttonPanel.setLayout(new GridBagLayout());
		GridBagConstraints c = new GridBagConstraints();
		
		okButton = UIHelper.createButton(OK);
		okButton.addActionListener(this);
	
		cancelButton = UIHelper.createButton(CANCEL);
		cancelButton.addActionListener(this);
		
		helpButton = UIHelper.createButton(HELP);
		helpButton.addActionListener(this);
		
		c.gridx = 0;
		c.gridy = 0;
		buttonPanel.add(okButton, c);
		c.gridx ++;
		c.insets = new Insets(0, 5, 0, 0);
		buttonPanel.add(cancelButton, c);
		c.gridx ++;
		buttonPanel.add(helpButton, c);
		
		c = new GridBagConstraints();
		c.gridx = 0;
		c.gridy = 5;
		c.insets = new Insets(10, 0, 0, 0);
		c.gridwidth = 2;
		c.anchor = GridBagConstraints.CENTER;
		mainPanel.add(buttonPanel, c);
		
	}
	
	private void initGraphPanel(){
		
		JPanel gp = new JPanel(new GridBagLayout());
		
		// The help panel borrows a text area's default font so its text matches standard text
		// components.
		helpPanel = new SimulationHelper.HelpPanel(new JTextArea().getFont());
	    helpPanel.setBorder(new LineBorder(Color.black));
		
		graphPanel = new SimulationHelper.PreviewCanvas(null);
		graphPanel.setBorder(new LineBorder(Color.black));
		
		GridBagConstraints c = new GridBagConstraints();
		c.gridx = 0;
		c.gridy = 0;
		c.insets = new Insets(0, 0, 0, 0);
		c.weightx = 0;
		c.gridwidth = 1;
		c.fill = GridBagConstraints.BOTH;
		c.anchor = GridBagConstraints.NORTHWEST;
		gp.add(helpPanel, c);

		c.gridx = 1;
		c.gridy = 0;
		c.weightx = 1.0;
		c.insets = new Insets(0, 5, 0, 0);
		c.fill = GridBagConstraints.BOTH;
		c.anchor = GridBagConstraints.NORTHEAST;
		// The minimum size equals the 560x130 dimension passed to createPreviewImage, so the
		// preview keeps room for the whole image. The help panel has zero horizontal weight, so
		// the graph takes all extra width.
		graphPanel.setMinimumSize(new Dimension(560, 130));
		gp.add(graphPanel, c);
		
		
		
		c = new GridBagConstraints();
		c.gridx = 0;
		c.gridy = 4;
		c.gridwidth = 2;
		c.fill = GridBagConstraints.BOTH;
		c.anchor = GridBagConstraints.NORTHWEST;
		mainPanel.add(gp, c);
		
	    updateGraphPanel();
	}
	
	private void initDistTable(){
		
		// The table starts on the continuous list, matching Continuous as the first combo entry.
		distTable = new DistributionTable(new DistributionModel(continuousDists, this), this);
		JScrollPane jsp = new JScrollPane(distTable);
		
		GridBagConstraints c = new GridBagConstraints();
		c.gridx = 0;
		c.gridy = 3;
		c.gridwidth = 2;
		c.insets = new Insets(10, 0, 0, 0);
		c.anchor = GridBagConstraints.NORTHWEST;
		c.fill = GridBagConstraints.BOTH;
		// The table row is the one with vertical weight, so it absorbs height changes of the
		// dialog.
		c.weighty = 1.0;
		distLabel.setLabelFor(distTable);
		mainPanel.add(jsp, c);
	}
	
	private void initDistLabel(){
		GridBagConstraints c = new GridBagConstraints();
		c.gridx = 0;
		c.gridy = 2;
		c.anchor = GridBagConstraints.LINE_START;
		c.insets = new Insets(10, 0, 0, 0);
		c.gridwidth = 2;
		c.gridheight = 1;
		c.weightx = 1.0;
		
		distLabel = UIHelper.createLabel(DIST);
		
		
		mainPanel.add(distLabel, c);
	}
	
	/**
	 * Inside the anonymous combo listener, "this" is the listener, so this method supplies the
	 * dialog to the new models.
	 */
	private FitDetialsDialog getInstance(){
		return this;
	}
	
	private void initMeasurePanel(){
		
		measurePanel = new JPanel();
		measurePanel.setLayout(new BoxLayout(measurePanel, BoxLayout.X_AXIS));
		
		measureLabel = UIHelper.createLabel(MEASURE);
		measureCombo = UIHelper.createComboBox(MEASURE, 50);
		measureCombo.setModel(new DefaultComboBoxModel<UIHelper.MeasurementLevel>(new UIHelper.MeasurementLevel[] { UIHelper.MeasurementLevel.Continuous,UIHelper.MeasurementLevel.Nominal, UIHelper.MeasurementLevel.Ordinal }));
		measurePanel.add(measureLabel);
		measurePanel.add(measureCombo);
		measureCombo.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				// Each selection replaces the table model with a new one over the matching list,
				// then refreshes the preview for that model's selection.
				UIHelper.MeasurementLevel type = (UIHelper.MeasurementLevel) measureCombo.getSelectedItem();
				if (type == UIHelper.MeasurementLevel.Continuous) {
					distTable.setModel(new DistributionModel(continuousDists, getInstance()));
				} else if (type == UIHelper.MeasurementLevel.Nominal) {
					distTable.setModel(new DistributionModel(nominalDists, getInstance()));
				} else if (type == UIHelper.MeasurementLevel.Ordinal) {
					distTable.setModel(new DistributionModel(ordinalDists, getInstance()));
				}
				updateGraphPanel();
			}
		});
		measureLabel.setLabelFor(measureCombo);
		
		GridBagConstraints c = new GridBagConstraints();
		c.gridx = 0;
		c.gridy = 1;
		c.gridwidth = 2;
		c.gridheight = 1;
		c.weightx = 1.0;
		c.anchor = GridBagConstraints.LINE_START;
		c.insets = new Insets(10, 0, 0, 0);
		
		mainPanel.add(measurePanel, c);
	}
	
	private void initFieldName(){
		
		fieldLabel = UIHelper.createLabel(FIELD);
		fieldLabel.setText(fieldLabel.getText()+" "+fieldName);
		
		GridBagConstraints c = new GridBagConstraints();
		c.gridx = 0;
		c.gridy = 0;
		c.gridwidth = 2;
		c.gridheight = 1;
		c.weightx = 1.0;
		c.anchor = GridBagConstraints.LINE_START;
		mainPanel.add(fieldLabel, c);
		
	}

	public void actionPerformed(ActionEvent e) {
		if (e.getSource() == okButton) {
			
			// The field receives a clone, not the instance held by the table model.
			Distribution selectedDist = ((DistributionModel)distTable.getModel()).getSelectedDist().clone();
			field.setCurrentDist(selectedDist);
			dispose();

		} else if (e.getSource() == cancelButton) {
			dispose();
		}
		else if(e.getSource() == helpButton){
			UISession session = extensionObjectSwingUI.getSwingResourceProvider().getUISession();
			((FrameworkSwingSupport)session.getFrameworkUISupport()).helpRequested(extensionObjectSwingUI);
		}
		
	}
	
	private FeatureImpl getFeature () {
		return (FeatureImpl) extensionObjectSwingUI.getExtensionObject();
	}

	private FrameworkSwingSupportImpl getFrameworkUISupport () {
		return (FrameworkSwingSupportImpl)extensionObjectSwingUI;
	}
	
	public void updateGraphPanel() {
       try {
	    	   // The help text is set before the image is built, so it is still updated when image
	    	   // creation fails.
	    	   DistributionModel model = (DistributionModel)distTable.getModel();
	    	   helpPanel.setHelpForDistributionType(model.getSelectedDist().getDistType());
	    	   
	    	   HashMap<String, Object> params = model.getSelectedDist().getParams();
	    	   // Builds one row per parameter as name and value, in the HashMap's iteration order.
	    	   // Null values become 0, so for example mean=5.0 and sd=null give the rows ("mean",
	    	   // 5.0) and ("sd", 0).
	    	   Object cells[][] = new Object[params.entrySet().size()][2];
	    	   Iterator<String> it = params.keySet().iterator();
	    	   int i =0;
	    	   while (it.hasNext()) {
	    		   String key = it.next();
	    		   cells[i][0] = key;
	    		   if (params.get(key) == null)
	    			   cells[i][1] = 0;
	    		   else
	    			   cells[i][1] = params.get(key);
	    		   i++;
	    	   }

	    	
	    	   // The storage type is passed as its string form, and the size matches the graph
	    	   // panel's minimum size.
	    	   BufferedImage image = SimulationHelper.createPreviewImage(field.getName(), cells, field.getFreqTable(), model.getSelectedDist().getDistType(), field.getStorageType().toString(),new Dimension(560, 130));
	    	   graphPanel.setImage(image);
       }
       catch(Throwable e) {
    	   // a failed preview leaves the previous image in place
       }
    }
}
