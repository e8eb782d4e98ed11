// Stand-in for the visualization library: a <swingController function="class" target="..."/> element.
package com.spss.vis.implementation.swingControllers;

import com.spss.vis.component.VisualizationComponent;
import com.spss.vis.implementation.SwingInteraction;
import com.spss.vis.specification.Specification;

import java.util.Locale;

import javax.swing.JComponent;

public class SwingController extends Specification {
	public enum LayoutStrategyType {
		defaultSetting
	}

	public SwingController() {
		super("swingController");
	}

	/** Creates the named SwingInteraction class and returns its component; null when the class is not there. */
	public JComponent createComponent(VisualizationComponent vc) {
		Object controller;
		try {
			controller = Class.forName(String.valueOf(get("function"))).getDeclaredConstructor().newInstance();
		} catch (ReflectiveOperationException | LinkageError e) {
			return null;
		}
		return ((SwingInteraction) controller).createComponent(vc, Locale.getDefault());
	}
}
