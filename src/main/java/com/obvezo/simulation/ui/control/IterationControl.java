package com.obvezo.simulation.ui.control;

import com.obvezo.core.extension.feature.FeatureImpl;
import com.obvezo.framework.ui.swing.spi.PropertyControl;
import com.obvezo.simulation.adapter.SimFieldsAdapter;
import com.obvezo.simulation.updater.SimFieldsAdapterUpdater;
import com.obvezo.simulation.util.UIHelper;

import javax.swing.JLabel;

/**
 * The generate node's "iterationNumber" control: shows the number of iterations that the fields'
 * parameter sets give. It is not typed in; the fields control hands it on.
 */
public class IterationControl extends JLabel implements PropertyControl {

	private static final long serialVersionUID = 1L;

	private int iterationNumber;

	public void setFeature(FeatureImpl feature) {
		// Only the stored "fields" property is read; the fitted distributions are passed as null.
		setIterationNumber(SimFieldsAdapterUpdater.update(new SimFieldsAdapter(), feature.getProperty("fields"), null).getIterationNumber(null));
	}

	public void setIterationNumber(int iterationNumber) {
		this.iterationNumber = iterationNumber;
		setText(UIHelper.getText("IterationControl.iterations") + " " + iterationNumber);
	}

	@Override
	public Object getPropertyValue() {
		// The last number set, boxed as an Integer.
		return iterationNumber;
	}
}
