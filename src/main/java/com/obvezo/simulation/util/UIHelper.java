/*
 * Builds localized Swing widgets and enum labels from one SwingResourceProvider held in a static
 * field. Each create method builds a component, then passes it through the add helpers. Those
 * helpers look up a tooltip, an accessible name and a mnemonic under the same resource key, and
 * apply each one only when the provider returns non-null. A provider must be installed through
 * setSwingResourceProvider before any lookup, because every lookup dereferences the field and
 * would otherwise throw NullPointerException.
 */
package com.obvezo.simulation.util;

import com.obvezo.framework.ui.swing.SwingResourceProvider;

import java.awt.Image;
import java.awt.Toolkit;
import java.net.URL;

import javax.swing.AbstractButton;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JRadioButton;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.SpinnerModel;
import javax.swing.SpinnerNumberModel;
import javax.swing.text.JTextComponent;

public class UIHelper {
	/**
	 * toString gives the localized label a JComboBox renders, while getKey gives the bare constant
	 * name; for Gamma, the lookup key is "DIST.Gamma" and getKey returns "Gamma".
	 */
	public enum DistributionType{
		None,
		Bernoulli,
		Beta,
		Binomial,
		Categorical,
		Dice,
		Empirical, ///Note! this option is not included in the combox list!
		Exponential,
		Fixed,
		Gamma,
		Lognormal,
		NegativeBinomialFailures,
		NegativeBinomialTrials,
		Normal,
		Poisson,
		Range,
		Triangular,
		Uniform,
		Weibull;
		
		@Override		
		public String toString(){			
			return UIHelper.getText("DIST." + super.toString());			
		}
		
		public String getKey(){
			return super.toString();
		}
	};
	
	/**
	 * Unlike DistributionType, getKey here returns the same prefixed string used for the lookup,
	 * so Ordinal yields "MeasurementLevel.Ordinal" for both.
	 */
	public enum MeasurementLevel{
		Continuous,
		Nominal,
		Ordinal;
		
		@Override		
		public String toString(){			
			return UIHelper.getText("MeasurementLevel." + super.toString());			
		}
		
		public String getKey(){
			return "MeasurementLevel." + super.toString();
		}
	};
	
	public enum FieldStatus{
		EMPTY,
		CLOEST,
		ALTERNATIV,
		CUSTOM;
	}
	
	/**
	 * Shared by every static method, and set at most once while it is still null.
	 */
	private static SwingResourceProvider swingResourceProvider = null;
		
	public static String getText(String resourceKey) {
		return swingResourceProvider.getString(resourceKey);
	}
	
	/**
	 * The combo box holds the enum constants themselves, so getSelectedItem returns a
	 * DistributionType that can go straight to Utilities.GetDistributionByType.
	 */
	public static JComboBox createDistributionComboBox(){
		return new JComboBox(new DistributionType[]{DistributionType.Beta, DistributionType.Binomial, DistributionType.Bernoulli,
				DistributionType.Categorical, DistributionType.Dice, DistributionType.Exponential, DistributionType.Fixed, DistributionType.Gamma,
				DistributionType.Lognormal, DistributionType.NegativeBinomialFailures, DistributionType.NegativeBinomialTrials, DistributionType.None,
				DistributionType.Normal, DistributionType.Poisson, DistributionType.Range, DistributionType.Triangular, DistributionType.Uniform,
				DistributionType.Weibull});
	}
	
	/**
	 * Offers only Categorical, Dice and Fixed for string-valued fields.
	 */
	public static JComboBox createDistComboBoxForString(){
		return new JComboBox(new DistributionType[]{DistributionType.Categorical, DistributionType.Dice, DistributionType.Fixed});
	}
	
	/**
	 * Same list and order as createDistributionComboBox, minus Uniform.
	 */
	public static JComboBox createDistComboBoxForInteger(){
		return new JComboBox(new DistributionType[]{DistributionType.Beta, DistributionType.Binomial, DistributionType.Bernoulli,
				DistributionType.Categorical, DistributionType.Dice, DistributionType.Exponential, DistributionType.Fixed, DistributionType.Gamma,
				DistributionType.Lognormal, DistributionType.NegativeBinomialFailures, DistributionType.NegativeBinomialTrials, 
				DistributionType.None, DistributionType.Normal, DistributionType.Poisson, DistributionType.Range, DistributionType.Triangular,
				DistributionType.Weibull});
	}
	
	/**
	 * The path is resolved to a URL by the provider, not read directly from the file system.
	 */
	public static ImageIcon createIcon(String path){
		URL url = swingResourceProvider.getImageURL(path);
		return new ImageIcon(url);
	}
	
	public static Image createImage(String path){
		Toolkit tk=Toolkit.getDefaultToolkit();
		URL url = swingResourceProvider.getImageURL(path);
		return tk.createImage(url);
	}
	
	/**
	 * The casts hold because each add helper returns the very component it was given.
	 */
	public static AbstractButton createRadioButton(String resourceKey) {
		AbstractButton button = new JRadioButton(swingResourceProvider.getLabel(resourceKey));
		button = addAccessKey(button, resourceKey);
		button = (AbstractButton)addTooltip(button, resourceKey);
		button = (AbstractButton)addDescription(button, resourceKey);
		return button;
	}
	
	public static JCheckBox createCheckBox(String resourceKey) {
		JCheckBox checkBox = new JCheckBox(swingResourceProvider.getLabel(resourceKey));
		checkBox = (JCheckBox)addAccessKey(checkBox, resourceKey);
		checkBox = (JCheckBox)addTooltip(checkBox, resourceKey);
		checkBox = (JCheckBox)addDescription(checkBox, resourceKey);
		return checkBox;
	}
	
	public static JLabel createLabel(String resourceKey) {
		JLabel label = new JLabel(swingResourceProvider.getLabel(resourceKey));
		label = addAccessKey(label, resourceKey);
		label = (JLabel)addTooltip(label, resourceKey);
		label = (JLabel)addDescription(label, resourceKey);
		return label;
	}
	
	/**
	 * The width is the JTextField column count; the field gets no label or mnemonic, only a
	 * tooltip and an accessible name.
	 */
	public static JTextComponent createTextField(String resourceKey, int width) {
		
		JTextComponent textComponent = new JTextField(width);
		textComponent =  (JTextComponent)addTooltip(textComponent, resourceKey);
		textComponent = (JTextComponent)addDescription(textComponent, resourceKey);
		return textComponent;
	}
	
	public static JComboBox createComboBox(String resourceKey, int width){
		JComboBox comboBox = new JComboBox();
		// Fixes the size at the given width with a height of 5.
		comboBox.setSize(width, 5);
		comboBox = (JComboBox)addTooltip(comboBox, resourceKey);
		comboBox = (JComboBox)addDescription(comboBox, resourceKey);
		return comboBox;

	}
	
	public static JButton createButton(String resourceKey) {
		AbstractButton button = new JButton();
		button.setFocusable(true);
		button.setText(swingResourceProvider.getLabel(resourceKey));
		// Uses the resource key as the action command, so one listener can tell buttons apart by
		// key.
		button.setActionCommand(resourceKey);
		addAccessKey(button, resourceKey);
		addTooltip(button, resourceKey);
		return (JButton)addDescription(button, resourceKey);
	}
	
	public static JButton createIconButton(String resourceKey) {
		AbstractButton button = new JButton();
		button.setFocusable(true);		
		// The resource key doubles as the image path passed to createIcon.
		button.setIcon(UIHelper.createIcon(resourceKey));
		button.setActionCommand(resourceKey);
		addAccessKey(button, resourceKey);
		addTooltip(button, resourceKey);
		return (JButton)addDescription(button, resourceKey);
	}
	
	public static JComponent addTooltip(JComponent component, String resourceKey) {
		String tooltip = swingResourceProvider.getTooltip(resourceKey);
		if (tooltip != null) {
			component.setToolTipText(tooltip);
		}
		return component;
	}
	
	public static JComponent addDescription(JComponent component, String resourceKey) {
		String description = swingResourceProvider.getDescription(resourceKey);
		if (description != null) {
			// The description becomes the accessible name, not the accessible description.
			component.getAccessibleContext().setAccessibleName(description);
		}
		return component;
	}
	
	public static JLabel addAccessKey(JLabel label, String resourceKey) {
		Integer mnemonic = swingResourceProvider.getAccessKey(resourceKey);
		if (mnemonic != null) {
			label.setDisplayedMnemonic(mnemonic.intValue());
		}
		return label;
	}

	
	public static AbstractButton addAccessKey(AbstractButton button, String resourceKey) {
		Integer mnemonic = swingResourceProvider.getAccessKey(resourceKey);
		if (mnemonic != null) {
			button.setMnemonic(mnemonic.intValue());
		}
		return button;
	}
	
    public static SwingResourceProvider getSwingResourceProvider() {
    	return swingResourceProvider;
    }
    
    /**
     * Only the first call made while the field is null takes effect; later calls are silently
     * ignored, and passing null leaves the field open for a later call.
     */
    public static void setSwingResourceProvider(SwingResourceProvider swingResourceProvider) {
    	if (UIHelper.swingResourceProvider == null){
    		UIHelper.swingResourceProvider = swingResourceProvider;
    	}    	
    }
    
    public static JSpinner createSpinner(int init, int min, int max, int step){
    	JSpinner spinner = new JSpinner();
		// SpinnerNumberModel throws IllegalArgumentException unless min <= init <= max; for
		// example, (5, 0, 10, 1) starts at 5 and moves in steps of 1.
		SpinnerModel model = new SpinnerNumberModel(init, min, max, step);
		
		spinner.setModel(model);
		spinner.setSize(10, 20);
		return spinner;
    }
}
