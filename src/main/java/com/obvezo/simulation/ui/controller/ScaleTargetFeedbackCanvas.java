package com.obvezo.simulation.ui.controller;

import com.obvezo.simulation.util.Copyright;
import com.obvezo.simulation.util.SimPopupMenu;
import com.spss.vis.ItemInfo;
import com.spss.vis.component.VisualizationComponent;
import com.spss.vis.exception.VisualizationException;
import com.spss.vis.graphboard.Graphboard;
import com.spss.vis.processors.picking.InformationProcessor;
import com.spss.vis.specification.ExtensionSpecification;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.Point;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.geom.Rectangle2D;

import javax.swing.JPanel;
import javax.swing.JPopupMenu;

/**
 * This class is a panel that covers the actual chart and represents the canvas for the drawing of control
 * widgets for scale to target, such as the two guide lines.
 */
@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: Desktop\r\n\r\n\u00a9 Copyright Example Corp. 1994, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
public class ScaleTargetFeedbackCanvas extends JPanel implements MouseListener, MouseMotionListener, ActionListener {

    public ScaleTargetFeedbackCanvas(VisualizationComponent vc) {
        mVisComp = vc;
        init();
    }

    public void setMediator(ScaleTargetMediator mediator) {
        mMediator = mediator;
    }

    private void init() {
        this.setOpaque(false);
        addActions();
    }

    @Override
    protected void paintComponent(java.awt.Graphics g) {
        super.paintComponent(g);
        java.awt.Graphics2D g2d = (java.awt.Graphics2D) g;
        if (mMediator == null) {
            return;
        }
        // if the guide lines'value and info in mediator have not been loaded
        if (mMediator.getGuideLineInfo(true).getInfo() == null
                || mMediator.getGuideLineInfo(false).getInfo() == null) {
            try {
                mMediator.loadLineValues(false);
                mMediator.updateTable();
            } catch (VisualizationException e) {
                e.printStackTrace();
            }
        }

        // The selected line is drawn last so it ends up on top when the two lines overlap.
        if (mIsFirstLineSelected) {
            if (mMediator.getGuideLineInfo(false).getInfo() != null &&
                    !mMediator.isUpperLineInfinity() &&
                    mMediator.isValidValue(false)) { // draw the upper line
                if (mMediator.getGuideLineInfo(false).getInfo().getShapes() != null) {
                    // Stored positions carry a +5 pixel offset added while dragging, so 5 is taken
                    // away to draw at the pointer.
                    drawGuideLine(g2d,
                            mMediator.getGuideLineInfo(false).getXCoorPos() - 5,
                            mMediator.displayFormatValue(mMediator.getGuideLineInfo(false).getValue()));
                }
            }
            if (mMediator.getGuideLineInfo(true).getInfo() != null &&
                    !mMediator.isLowerLineInfinity() &&
                    mMediator.isValidValue(true)) { // draw the lower line
                if (mMediator.getGuideLineInfo(true).getInfo().getShapes() != null) {
                    drawGuideLine(g2d,
                            mMediator.getGuideLineInfo(true).getXCoorPos() - 5,
                            mMediator.displayFormatValue(mMediator.getGuideLineInfo(true).getValue()));
                }
            }
        } else {
            if (mMediator.getGuideLineInfo(true).getInfo() != null &&
                    !mMediator.isLowerLineInfinity() &&
                    mMediator.isValidValue(true)) { // draw the lower line
                if (mMediator.getGuideLineInfo(true).getInfo().getShapes() != null) {
                    drawGuideLine(g2d,
                            mMediator.getGuideLineInfo(true).getXCoorPos() - 5,
                            mMediator.displayFormatValue(mMediator.getGuideLineInfo(true).getValue()));
                }
            }
            if (mMediator.getGuideLineInfo(false).getInfo() != null &&
                    !mMediator.isUpperLineInfinity() &&
                    mMediator.isValidValue(false)) { // draw the upper line
                if (mMediator.getGuideLineInfo(false).getInfo().getShapes() != null) {
                    drawGuideLine(g2d,
                            mMediator.getGuideLineInfo(false).getXCoorPos() - 5,
                            mMediator.displayFormatValue(mMediator.getGuideLineInfo(false).getValue()));
                }
            }
        }

    }

    /**
     * 
     * @param g2d
     *            the graphics through which current is drawn.
     * @param xCoorPos
     *            the x coordinate position where the guideline will be displayed.
     * @param valueLbl
     *            the display formated value of the guideline;
     */
    private void drawGuideLine(Graphics2D g2d, int xCoorPos, String valueLbl) {
        // Both lines take their vertical extent from the upper line's first shape, so nothing is
        // drawn until the upper line's info is loaded, even when drawing the lower line.
        if (mMediator.getGuideLineInfo(false).getInfo() != null) {
            Rectangle innerChartBounds =
                    mMediator.getGuideLineInfo(false).getInfo().getShapes()[0].getBounds();

            Color oldColor = g2d.getColor();
            // store the old color to restore after this method's invocation.
            Paint oldPaint = g2d.getPaint();
            g2d.setColor(Color.darkGray);
            g2d.drawLine(xCoorPos, innerChartBounds.y, xCoorPos, innerChartBounds.y
                            + innerChartBounds.height);
            Shape shp = getTriangleHandle(xCoorPos, innerChartBounds.y);
            g2d.fill(shp);
            // draw the display formated name of the value
            g2d.setColor(mTransparent); // Make Transparent
            Rectangle2D stringBounds =
                    g2d.getFont().getStringBounds(valueLbl, g2d.getFontRenderContext());
            // The label box is 2 pixels wider than the text on each side and sits above the
            // triangle with a 3 pixel gap; it is filled fully transparent, so it does not hide the
            // chart.
            Rectangle textBound = new Rectangle(
                    xCoorPos - (int) (stringBounds.getWidth() / 2) - 2,
                    innerChartBounds.y - TRIANGLE_HEIGHT - 3 - (int) stringBounds.getHeight(),
                    (int) stringBounds.getWidth() + 4, // 4 = 2 * (1+1)
                    (int) stringBounds.getHeight() + 3
            ); // 3 = 1 + 1 + 1
            g2d.fill(textBound);
            // draw the text with color darkgray.
            g2d.setColor(Color.darkGray);
            g2d.drawString(valueLbl, xCoorPos - (int) (stringBounds.getWidth() / 2) - 1, innerChartBounds.y
                    - TRIANGLE_HEIGHT - 1);
            // Restores color and paint so later painting on the same Graphics is unaffected.
            g2d.setColor(oldColor);
            g2d.setPaint(oldPaint);
        }
    }

    private void addActions()
    {
        addMouseListener( this );
        addMouseMotionListener( this );
    }

    public void mouseClicked(MouseEvent e) {}

    public void mousePressed(MouseEvent e) {
        // A right click only opens the popup menu and never selects a line.
        if (e.getButton() == MouseEvent.BUTTON3) {
            Graphboard container =
                    (Graphboard) mVisComp.getJComponent().getParent();
            JPopupMenu popupMenu = new SimPopupMenu(container);
            if (popupMenu != null) {
                popupMenu.show(this, e.getX(), e.getY());
            }
        } else {
            // check and see if the click is on one of the diff lines
            Point pt = e.getPoint();
            // delt with the issue of offset 5.
            if (pt.x + 5 < mInnerChartRect.x || pt.x + 5 > mInnerChartRect.getMaxX()) { // out of bounds
                return;
            }
            // Get the coordinate of the handlers.
            int lowerLineXCoorPos = mMediator.getGuideLineInfo(true).getXCoorPos();
            int upperLineXCoorPos = mMediator.getGuideLineInfo(false).getXCoorPos();
            if (mMediator.getGuideLineInfo(true).getInfo() != null
                    && mMediator.getGuideLineInfo(false).getInfo() != null) {
                // Get the rectangle tl point.
                Rectangle lowerLineBounds = mMediator.getGuideLineInfo(true).getInfo().getShapes()[0].getBounds();
                Rectangle upperLineBounds = mMediator.getGuideLineInfo(false).getInfo().getShapes()[0].getBounds();

                // A line is hit within 1 pixel either side of it, or inside its triangle handle,
                // both drawn 5 pixels left of the stored position.
                if ((pt.x + 5 >= lowerLineXCoorPos - 1 && pt.x + 5 <= lowerLineXCoorPos + 1)
                        || (pt.x + 5 >= upperLineXCoorPos - 1 && pt.x + 5 <= upperLineXCoorPos + 1)
                        || getTriangleHandle(lowerLineXCoorPos - 5, lowerLineBounds.y).contains(pt)
                        // check the trangle area
                        || getTriangleHandle(upperLineXCoorPos - 5, upperLineBounds.y).contains(pt)) {
                    // set the cursor to hand while a line is held
                    ((JPanel) e.getSource()).setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
                    mAnySelection = true;
                    // When both lines are hit, the lower line wins.
                    if (((pt.x + 5 >= lowerLineXCoorPos - 1 && pt.x + 5 <= lowerLineXCoorPos + 1)
                            || getTriangleHandle(lowerLineXCoorPos - 5, lowerLineBounds.y).contains(pt))) { // if selected
                                                                                                         // lower line
                        mIsFirstLineSelected = true;
                        // Keeps the distance between the pointer and the line, so dragging does
                        // not make the line jump to the pointer.
                        mOffset = lowerLineXCoorPos - (pt.x + 5);
                    } else { // selected upper line
                        mIsFirstLineSelected = false;
                        mOffset = upperLineXCoorPos - (pt.x + 5);
                    }
                }
            }
        }
    }

    public void mouseReleased(MouseEvent e) {

        {
            ((JPanel) e.getSource()).setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
            // The release is handled on every button, even when no line was held, so the mediator
            // is always updated.
            mAnySelection = false;
            // evaluate the new value and update the slider and text too
            mMediator.updateVisLinesPos();
        }

    }

    public void mouseEntered(MouseEvent e) {}

    public void mouseExited(MouseEvent e) {}

    public void mouseDragged(MouseEvent e) {
        if (mAnySelection) {
            Point pt = e.getPoint();
            pt.translate(mOffset, 0);
            // A little difference between pt.x and mInnerChartRect.x(MinX).
            if (pt.x <= mInnerChartRect.x - 5 || pt.x >= mInnerChartRect.getMaxX() - 5) { // out of bounds then
                return;
            }
            if (mInnerChartRect != null) {
                // Clamps y to 2 pixels inside the chart, so the picking lookup stays on the plot
                // area.
                if (pt.y < mInnerChartRect.y) {
                    pt = new Point(pt.x, mInnerChartRect.y + 2);
                }
            }
            if (mInnerChartRect != null) {
                if (pt.y > mInnerChartRect.getMaxY()) {
                    pt = new Point(pt.x, (int) mInnerChartRect.getMaxY() - 2);
                }
            }
            boolean isLowerInfinite = false, isUpperInfinite = false;
            ExtensionSpecification[] extSpecArray =
                mVisComp.getVisualization().getSpecification().getExtensionSpecifications();
            if (extSpecArray.length > 0) {
                String strLowerInfinite = extSpecArray[0].get("lowerinfinity");
                String strUpperInfinite = extSpecArray[0].get("upperinfinity");
                // Only one flag is set; when lowerinfinity is "true", upperinfinity is never read.
                if (strLowerInfinite != null && "true".equals(strLowerInfinite)) {
                    isLowerInfinite = true;
                } else if (strUpperInfinite != null && "true".equals(strUpperInfinite)) {
                    isUpperInfinite = true;
                }
            }
            // Adds the same +5 offset used when pressing, so the position is stored in that form.
            pt.x = pt.x + 5;
            if (mIsFirstLineSelected) {
                // The lower line may not reach or cross the upper line unless the upper bound is
                // infinite; a blocked move is dropped without a repaint.
                if (pt.x < mMediator.getGuideLineInfo(false).getXCoorPos() || isUpperInfinite) {
                    // should not allow moving of limits if crossing it's own other limit
                    mMediator.getGuideLineInfo(true).setXCoorPos(pt.x);
                    mMediator.getGuideLineInfo(true).setValue(getDataValueAtPoint(pt));
                } else {
                    return;
                }
            } else {
                // The upper line must stay strictly right of the lower line unless the lower bound
                // is infinite.
                if (pt.x > mMediator.getGuideLineInfo(true).getXCoorPos() || isLowerInfinite) {
                    // should not allow moving of limits if crossing it's own other limit
                    mMediator.getGuideLineInfo(false).setXCoorPos(pt.x);
                    mMediator.getGuideLineInfo(false).setValue(getDataValueAtPoint(pt));
                } else {
                    return;
                }
            }

            // update the mean and other values
            mMediator.updateTable();
            // repaint to reflect the changes on the chart
            repaint();
        }
    }

    public void mouseMoved(MouseEvent e) {}

    public void actionPerformed(ActionEvent e)
    {
    } 

    public void setInnerChartRect(Rectangle innerChartRect) {
        mInnerChartRect = innerChartRect;
    }

    // get the data value at a specified point
    private double getDataValueAtPoint(Point pt) {
        // Picks the data coordinate under the point; when picking fails or finds no item, 0 is
        // returned, so 0 is also a real value the line can get.
        InformationProcessor startProcessor =
                InformationProcessor.getCoordinatesPickingProcessor(pt);

        try {
            mVisComp.getVisualization().runProcessor(startProcessor);
        } catch (VisualizationException e) {
            e.printStackTrace();
        }

        ItemInfo[] startInfos = startProcessor.getItems();
        if (startInfos.length > 0) {
            String[] startCoords =
                    (String[]) startInfos[0].get(ItemInfo.COORDINATES_KEY);
            if (startCoords == null || startCoords.length == 0) {
                return 0;
            }
            // Throws NumberFormatException when the first coordinate isn't numeric.
            return Double.parseDouble(startCoords[0]);
        }
        return 0;
    }

    /**
     * Triangle handle 12 pixels wide, with its tip 1 pixel above startY and its base
     * TRIANGLE_HEIGHT (13) pixels above it.
     */
    private Shape getTriangleHandle(int startX, int startY) {
        Polygon shp = new Polygon();
        shp.addPoint(startX, startY - 1);
        shp.addPoint(startX - 6, startY - TRIANGLE_HEIGHT); // 13
        shp.addPoint(startX + 6, startY - TRIANGLE_HEIGHT); // 13
        return shp;
    }

    /**
     * Alpha 0, so anything filled with it is invisible.
     */
    private Color mTransparent = new Color(0, 0, 0, 0);

    private ScaleTargetMediator mMediator;
    private final VisualizationComponent mVisComp; // the parent VisualizationComponent
    private boolean mIsFirstLineSelected = true; // means the first guide line is selected;
    private boolean mAnySelection = false; // turned on when any line is clicked and remains on tills the
                                           // button has been release
    private Rectangle mInnerChartRect; // only allow adding or moving guild line in viz rectangle.
    private int mOffset;
    private final int TRIANGLE_HEIGHT = 13;

}
