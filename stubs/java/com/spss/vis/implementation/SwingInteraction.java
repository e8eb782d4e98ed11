// Stand-in for the visualization library: a Swing controller class named in a <swingController> element.
package com.spss.vis.implementation;

import com.spss.vis.component.VisualizationComponent;
import com.spss.vis.implementation.swingControllers.SwingController;

import java.util.Locale;

import javax.swing.JComponent;

public interface SwingInteraction {
	JComponent createComponent(VisualizationComponent vc, Locale locale);

	SwingController.LayoutStrategyType getLayoutStrategy();
}
