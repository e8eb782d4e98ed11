/*
 * Collects the settings for cloning one field into numbered copies: how many copies, the text
 * between the field name and the number, the first number, and the step. Each spinner and the
 * suffix text box send their changes to updateFieldsNameLabel, which rebuilds a preview of every
 * resulting field name. The shared CloneSetting is only written when OK is pressed; Cancel closes
 * the dialog without touching it. Because the dialog is modal, setVisible(true) blocks until
 * dispose, after which the caller can read the setting.
 */
package com.obvezo.simulation.ui.dialog;

import com.obvezo.framework.ui.common.UISession;
import com.obvezo.framework.ui.swing.ExtensionObjectSwingUI;
import com.obvezo.framework.ui.swing.FrameworkSwingSupport;
import com.obvezo.simulation.ui.model.CloneSetting;
import com.obvezo.simulation.util.Copyright;
import com.obvezo.simulation.util.UIHelper;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

@Copyright("\r\n\r\nLicensed Materials - Property of Example Vendor\r\n\r\n")
public class CloneDialog extends SimulationDialog implements ChangeListener {
	
	private static final long serialVersionUID = 1L;
	
	/**
	 * Supplies the source field name for the title and the preview, and receives the chosen values
	 * on OK.
	 */
	CloneSetting setting;
	
	/**
	 * Panels
	 */
	JPanel mainPanel;
	JPanel copyNumPanel;
	JPanel suffixPanel;
	JPanel initialPanel;
	JPanel stepPanel;
	JPanel buttonPanel;
	
	
	JLabel copyNumLabel;
	JLabel suffixLabel;
	JLabel initialLabel;
	JLabel stepLabel;
	
	JLabel fieldsLabel;
	
	JSpinner copySpinner;
	JSpinner initialSpinner;
	JSpinner stepSpinner;
	
	
	JTextField suffixText;
	

	JButton okButton;
	JButton cancelButton;
	
	JButton helpButton;
	
	/**
	 * Used only by the Help button to reach the framework's help support.
	 */
	ExtensionObjectSwingUI extensionObjectSwingUI;
	
	public CloneDialog(CloneSetting setting, ExtensionObjectSwingUI extensionObjectSwingUI) {
		this.setting = setting;
		this.extensionObjectSwingUI = extensionObjectSwingUI;
		this.setModal(true);
		initUIControls();
		// This runs after initUIControls because it reads all three spinners, the suffix text and
		// fieldsLabel, so each must already exist.
		updateFieldsNameLabel();
		this.setSize(450, 400);
		// Centering comes after setSize so that the final dimensions are used.
		this.setLocationRelativeTo(null);
		
	}
	
	private void initUIControls() {
		
		
		/**
	    *	Init controls.
	    */
	    mainPanel = new JPanel();
	    // Rows 0 to 3 hold the label/control pairs for copies, suffix, initial number and step,
	    // and row 4 holds the preview label across both columns.
	    mainPanel.setLayout(new GridBagLayout());
		
	    // Each panel registers listeners that call updateFieldsNameLabel, and that method reads
	    // every spinner; no change event fires during construction, so building them in this order
	    // is safe.
	    initCopyNumPanel();
	    initSuffixPanel();
	    
	    initInitialPanel();
	    initStepPanel();
	   
	    
	    /**
	    *	Init Button panel.
	    */
	    initButtonPanel();
	    
	    fieldsLabel = UIHelper.createLabel("CloneDialog.fields");

		GridBagConstraints c = new GridBagConstraints();
		c.gridx = 0;
		c.gridy = 4;
		c.gridwidth =2;
		c.insets = new Insets(10, 0, 0, 0);
		c.anchor = GridBagConstraints.WEST;
		mainPanel.add(fieldsLabel, c);
		
		
		/**
		 * Add main panel and button panel to the content pane.
		 */

		this.getContentPane().setLayout(new GridBagLayout());

		c = new GridBagConstraints();
		c.insets = new Insets(10, 10, 10, 10);
		c.weightx = 1.0;
		c.gridx = 0;
		c.gridy = 0;
		c.fill = GridBagConstraints.HORIZONTAL;
		this.getContentPane().add(mainPanel, c);
		c.anchor = GridBagConstraints.CENTER;
		
		// The button row takes all extra vertical space and stays centered, so the form keeps to
		// the top of the dialog.
		c.weighty = 1.0;
		c.gridy = 1;
		c.insets = new Insets(10, 0, 0, 0);
		c.anchor = GridBagConstraints.CENTER;
		this.getContentPane().add(buttonPanel, c);
		setTitle(UIHelper.getText("CloneDialog.cloneField") +setting.getFieldName());
		
	}
	
	/**
	 * Both columns get equal horizontal weight, so labels and controls share the extra width
	 * evenly.
	 */
	private void addToMainPane(int gridx, int gridy, Component component){
		GridBagConstraints c = new GridBagConstraints();
		c.fill = GridBagConstraints.HORIZONTAL;
		c.anchor = GridBagConstraints.EAST;
		c.gridx = gridx;
		c.gridy = gridy;
		c.weightx = 0.5;
		c.insets = new Insets(10, 0, 0, 5);
		mainPanel.add(component, c);
	}
	
	
	private void initStepPanel(){
		
		stepLabel = UIHelper.createLabel("CloneDialog.step");
		stepSpinner = UIHelper.createSpinner(1, 1, 255, 1);
		stepSpinner.addChangeListener(this);
		stepLabel.setLabelFor(stepSpinner);
		
		addToMainPane(0, 3, stepLabel);
		addToMainPane(1, 3, stepSpinner);
	}
	
	
	private void initInitialPanel(){
		
		initialLabel = UIHelper.createLabel("CloneDialog.initialNumber");
		initialSpinner = UIHelper.createSpinner(1, 1, 1000, 1);
		initialSpinner.addChangeListener(this);
		initialLabel.setLabelFor(initialSpinner);
		
		addToMainPane(0, 2, initialLabel);
		addToMainPane(1, 2, initialSpinner);
	}
	
	private void initSuffixPanel(){
		
		suffixLabel = UIHelper.createLabel("CloneDialog.copySuffix");
		suffixText = (JTextField) UIHelper.createTextField("CloneDialog.copySuffix", 10);
		// The default text is set before the document listener is added, so this edit does not
		// trigger a preview while the initial and step spinners are still null.
		suffixText.setText("_");
		suffixLabel.setLabelFor(suffixText);
		
		suffixText.getDocument().addDocumentListener(new DocumentListener() {
			
			public void removeUpdate(DocumentEvent e) {
				updateFieldsNameLabel();
			}
			
			public void insertUpdate(DocumentEvent e) {
				updateFieldsNameLabel();
			}
			
			public void changedUpdate(DocumentEvent e) {
				updateFieldsNameLabel();
			}
		});
		
		addToMainPane(0, 1, suffixLabel);
		addToMainPane(1, 1, suffixText);
	}
	
	private void initButtonPanel(){
		
		buttonPanel = new JPanel();
		buttonPanel.setLayout(new GridBagLayout());
		
		okButton = UIHelper.createButton("Button.ok");
		cancelButton = UIHelper.createButton("Button.cancel");
		helpButton = UIHelper.createButton("Button.help");
		
		okButton.addActionListener(new ActionListener() {
			
			public void actionPerformed(ActionEvent e) {
			
				// The spinner value is parsed from its string form to get an int, whatever numeric
				// type the spinner model holds.
				int copyNum = Integer.parseInt(copySpinner.getValue().toString());
				setting.setCopyNumber(copyNum);
				
				setting.setSuffix(suffixText.getText());
				
				int startNum = Integer.parseInt(initialSpinner.getValue().toString());
				setting.setStartNumber(startNum);
				
				int step = Integer.parseInt(stepSpinner.getValue().toString());
				setting.setStep(step);
				
				dispose();
			}
		});
		
		cancelButton.addActionListener(new ActionListener() {
			
			public void actionPerformed(ActionEvent e) {
				dispose();
			}
		});
		
		helpButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				UISession session = extensionObjectSwingUI.getSwingResourceProvider().getUISession();
				((FrameworkSwingSupport)session.getFrameworkUISupport()).helpRequested(extensionObjectSwingUI);
				
			}
		});
		
		GridBagConstraints c = new GridBagConstraints();
		c.gridx = 0;
		c.gridy = 0;
		buttonPanel.add(okButton, c);
		c.gridx ++;
		c.insets = new Insets(0, 5, 0, 0);
		buttonPanel.add(cancelButton, c);
		c.gridx ++;
		buttonPanel.add(helpButton, c);
	}
	
	
	/**
	 * Builds the same names the clone settings will describe, as the field name plus the suffix
	 * plus a number for each copy. For example, field "Age", suffix "_", initial 1, step 2 and 3
	 * copies gives "Age_1,Age_3,Age_5".
	 */
	private void updateFieldsNameLabel(){
	
		StringBuilder sb = new StringBuilder();
		sb.append(UIHelper.getText("CloneDialog.fields.LABEL")+" ");
		int number = Integer.parseInt(initialSpinner.getValue().toString());
		int copyNumber = Integer.parseInt(copySpinner.getValue().toString());
		int step = Integer.parseInt(stepSpinner.getValue().toString());
	
		// Stepping back once lets the loop add the step before each append, so the first name uses
		// the initial number itself.
		number -= step;
		for(int i=0; i<copyNumber; i++){
			number+=step;
			sb.append(setting.getFieldName()+suffixText.getText()+number+",");
		}
		
		// Drops the trailing comma left by the last append.
		fieldsLabel.setText(sb.substring(0, sb.length()-1));
		
	}
	
	private void initCopyNumPanel(){
		
		
		copyNumLabel = UIHelper.createLabel("CloneDialog.numberOfCopy");
		copySpinner = UIHelper.createSpinner(10, 1, 512, 1);
		copySpinner.addChangeListener(this);
		copyNumLabel.setLabelFor(copySpinner);
		
		addToMainPane(0, 0, copyNumLabel);
		addToMainPane(1, 0, copySpinner);
	}

	public void stateChanged(ChangeEvent e) {
		updateFieldsNameLabel();
	}

}
