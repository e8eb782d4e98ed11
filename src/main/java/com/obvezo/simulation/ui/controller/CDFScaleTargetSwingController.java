package com.obvezo.simulation.ui.controller;

import com.spss.vis.component.VisualizationComponent;
import com.spss.vis.implementation.SwingInteraction;
import com.spss.vis.implementation.swingControllers.SwingController;

import java.util.Locale;

import javax.swing.JComponent;

/**
 * This implementation of SwingInteraction hands back the scale to target panel for the cumulative
 * distribution chart. The panel is the same as for the density chart: the mediator reads the chart's
 * "ascending" extension and works on the cumulative fractions.
 */
public class CDFScaleTargetSwingController implements SwingInteraction
{
    public JComponent createComponent(VisualizationComponent vc, Locale locale)
    {
        // A new panel is made for each call. It is the same panel class as the density chart's and
        // is given the visualization component.
        return new ScaleTargetInteractivePanel(vc);
    }

    public SwingController.LayoutStrategyType getLayoutStrategy()
    {
        // The chart uses the default layout strategy.
        return SwingController.LayoutStrategyType.defaultSetting;
    }
}
