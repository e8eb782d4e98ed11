package com.obvezo.simulation.ui.controller;

import com.obvezo.simulation.util.Copyright;
import com.spss.vis.component.VisualizationComponent;
import com.spss.vis.implementation.SwingInteraction;
import com.spss.vis.implementation.swingControllers.SwingController;

import java.util.Locale;

import javax.swing.JComponent;

/**
 * This implementation of SwingInteraction hands back the panel which extendes from JPanel and implements
 * the specific control for Scale to Target and edit the corresponding relatied widget.
 */
@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: Desktop\r\n\r\n\u00a9 Copyright Example Corp. 1994, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
public class PDFScaleTargetSwingController implements SwingInteraction
{
    /**
     * Returns a fresh panel on each call, so each created component builds its own canvas, detail
     * panel and mediator.
     */
    public JComponent createComponent(VisualizationComponent vc, Locale locale)
    {
        return new ScaleTargetInteractivePanel(vc);
    }

    /**
     * Uses the default layout strategy, leaving placement of the panel to the controller.
     */
    public SwingController.LayoutStrategyType getLayoutStrategy()
    {
        return SwingController.LayoutStrategyType.defaultSetting;
    }
}
