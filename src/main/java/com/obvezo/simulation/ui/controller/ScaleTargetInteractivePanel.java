package com.obvezo.simulation.ui.controller;

import com.obvezo.simulation.util.Copyright;
import com.obvezo.simulation.util.GraphBoardFactory;
import com.spss.vis.Visualization;
import com.spss.vis.component.VisualizationComponent;
import com.spss.vis.component.hit.HitInfo;
import com.spss.vis.component.hit.HitProcessor;
import com.spss.vis.exception.VisualizationException;
import com.spss.vis.graphboard.vismodel.NviznModelEvent;
import com.spss.vis.graphboard.vismodel.NviznModelEventListener;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.Shape;
import java.util.Collection;

import javax.swing.JComponent;
import javax.swing.JPanel;

/**
 * This class extendes from JPanel and implements the specific control for Scale to Target and edit
 * the corresponding relatied widgets.
 */
@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: Desktop\r\n\r\n\u00a9 Copyright Example Corp. 1994, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
public class ScaleTargetInteractivePanel extends JPanel implements NviznModelEventListener {
    private VisualizationComponent mVisComp;
    private int mPrefWidth;
    private int mPrefHeight;
    private int mImageHeight;
    // Mediator used to mediate between all the controls so that the code stays cleaner.
    private ScaleTargetMediator mMediator;

    /** Creates a new instance of ScaleTargetInteractivePanel */
    public ScaleTargetInteractivePanel(VisualizationComponent vc) {
        mVisComp = vc;
        try {
            init();
        } catch (VisualizationException e) {
            e.printStackTrace();
        }
    }

    @Override
    public Dimension getPreferredSize() {
        return new Dimension(mPrefWidth, mPrefHeight);
    }

    /**
     * Initializes the panel.
     */
    private void init() throws VisualizationException {
        setLayout( new GridBagLayout() );
        GridBagConstraints c = new GridBagConstraints();
        Visualization visualization = mVisComp.getVisualization();
        HitProcessor hproc = new HitProcessor(true, true);
        // The hit processor runs while holding the visualization's lock, so the hits read below
        // are complete.
        synchronized (visualization) {
            visualization.runProcessor(hproc);
        }
        // Get the image's size.
        Rectangle chartRect = null, marginRect = null;
        Collection<HitInfo> hits = mVisComp.getHits(true);
        // Stops at the first "graph" hit; a "visualization" hit that comes after it is never read,
        // and chartRect stays null.
        for (HitInfo inf : hits)
        {
            if ( "graph".equals(inf.getType()) )
            {
                Shape[] shapes = inf.getShapes();
                marginRect = shapes[0].getBounds();
                break;
            }
            else if ( "visualization".equals( inf.getType() ) )
            {
                Shape[] shapes = inf.getShapes();
                chartRect = shapes[0].getBounds();
                continue;
            }
        }
        Rectangle innerChartRect = null;
        for ( HitInfo inf : hits)
        {
            // The inner plot area is the graph hit with subtype "cell", used to bound guide line
            // moves.
            if ( "graph".equals(inf.getType()) && "cell".equals( inf.getSubType() ) )
            {
                Shape[] shapes = inf.getShapes();
                innerChartRect = shapes[0].getBounds();
                break;
            }
        }

        // Throws NullPointerException when no "visualization" hit comes before the first "graph"
        // hit; a missing "graph" hit fails at marginRect the same way.
        mImageHeight = chartRect.height;

        refreshPreferredSize();
        ScaleTargetFeedbackCanvas canvas = new ScaleTargetFeedbackCanvas(mVisComp);
        // The canvas covers the graph margin area; the detail panel fills the height left below
        // it.
        canvas.setPreferredSize(new Dimension( marginRect.width, (int)marginRect.getMaxY() - 1));
        canvas.setInnerChartRect(innerChartRect);
        int GAP = 0;
        addUsingGBL(this, canvas, c, 0, 0, 1, 1, GridBagConstraints.FIRST_LINE_START, new Insets(GAP, GAP, GAP, GAP));
        c.weightx = c.weighty = 1.0;
        ScaleTargetDetailPanel detailPanel =
                new ScaleTargetDetailPanel(mVisComp);
        detailPanel.setPreferredSize(new Dimension(marginRect.width,
                                                (int)(chartRect.height - marginRect.getMaxY())));
        addUsingGBL(this, detailPanel, c, 0, 1, 1, 1, GridBagConstraints.FIRST_LINE_START, new Insets(1, GAP, GAP, GAP));
        // create a mediator between property panel and textfield and canvas so that all
        // the fields get updated correctly when any of the field is changed.
        mMediator = new ScaleTargetMediator(mVisComp, canvas, detailPanel);
        // Listens to the graphboard model so the size is refreshed when hits or edit mode change.
        GraphBoardFactory.createGraphboard().getModel().addListener(this);
    }

    private void refreshPreferredSize() {
        boolean isComponentEditable = GraphBoardFactory.createGraphboard().isEditEnabled();
        if (isComponentEditable) {
            // In edit mode the panel shrinks to 2x2 pixels, which in effect hides it.
            mPrefWidth = 2;
            mPrefHeight = 2;
        } else {
            // The width comes from the chart component's current width, which is 0 until that
            // component is laid out.
            mPrefWidth = mVisComp.getJComponent().getWidth();
            mPrefHeight = mImageHeight;
        }
    }

    public void modelChanged(NviznModelEvent event) {
        if (event.getType() == NviznModelEvent.HIT_CHANGE ||
            event.getType() == NviznModelEvent.EDIT_MODE_CHANGED) {
            refreshPreferredSize();
            this.revalidate();
            this.repaint();

        }
    }

    /**
     * Adds a component to the panel using the <code>GridbagLayout</code>.
     * 
     * @param parent
     *            the panel containing this component.
     * @param child
     *            the component to be added
     * @param gbc
     *            the <code>GridbagLayout</code>
     * @param xpos
     *            the x position
     * @param ypos
     *            the y position
     * @param width
     *            the width of the bounding box
     * @param height
     *            the height of the bounding box
     * @param align
     *            the way to anchor the component in the area of the bounding box
     * @param insets
     *            the inset of the child
     */
    public static void addUsingGBL(Container parent, JComponent child,
                                   GridBagConstraints gbc,
                                   int xpos, int ypos,
                                   int width, int height,
                                   int align, Insets insets) {
        gbc.gridx = xpos;
        gbc.gridy = ypos;
        gbc.gridwidth = width;
        gbc.gridheight = height;
        gbc.anchor = align;
        // Null insets become zero insets, so the GridBagConstraints passed in never keeps insets
        // from the last call.
        if (insets == null) {
            gbc.insets = new Insets(0, 0, 0, 0);
        } else {
            gbc.insets = insets;
        }
        parent.add(child, gbc);
    }

}
