// Stand-in for the visualization library: the Swing component showing a visualization at its own size.
package com.spss.vis.component;

import com.spss.vis.ItemInfo;
import com.spss.vis.Visualization;
import com.spss.vis.component.hit.HitInfo;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.MouseEvent;
import java.util.Collection;

import javax.swing.JComponent;

public class VisualizationComponent extends JComponent {
	private static final long serialVersionUID = 1L;
	private Visualization visualization;

	public VisualizationComponent(Visualization visualization) {
		setVisualization(visualization);
		setToolTipText("");
	}

	public Visualization getVisualization() {
		return visualization;
	}

	/** Shows another visualization, drawn at this component's size. */
	public void setVisualization(Visualization visualization) {
		this.visualization = visualization;
		if (getWidth() > 0 && getHeight() > 0)
			visualization.setOutputSize(getWidth(), getHeight());
		repaint();
	}

	/** The hits of the chart as laid out now. */
	public Collection<HitInfo> getHits(boolean refresh) {
		return visualization.getHits();
	}

	public JComponent getJComponent() {
		return this;
	}

	@Override
	public void setBounds(int x, int y, int width, int height) {
		super.setBounds(x, y, width, height);
		if (width > 0 && height > 0)
			visualization.setOutputSize(width, height);
	}

	@Override
	public Dimension getPreferredSize() {
		return isPreferredSizeSet() ? super.getPreferredSize() : new Dimension(visualization.getWidth(), visualization.getHeight());
	}

	@Override
	protected void paintComponent(Graphics g) {
		visualization.paint((Graphics2D) g);
	}

	/** The data x under the mouse while tooltips are on. */
	@Override
	public String getToolTipText(MouseEvent e) {
		ItemInfo[] items = visualization.pick(e.getPoint());
		return items.length == 0 ? null : ((String[]) items[0].get(ItemInfo.COORDINATES_KEY))[0];
	}
}
