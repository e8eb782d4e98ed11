// Stand-in for the visualization library: a chart drawn plainly from its specification, with hits and picking.
package com.spss.vis;

import com.spss.vis.component.hit.HitInfo;
import com.spss.vis.component.hit.HitProcessor;
import com.spss.vis.exception.VisualizationException;
import com.spss.vis.implementation.swingControllers.SwingController;
import com.spss.vis.processors.picking.InformationProcessor;
import com.spss.vis.specification.DataValue;
import com.spss.vis.specification.Specification;
import com.spss.vis.specification.VisualizationSpecification;
import com.spss.vis.specification.data.DataSpecification;
import com.spss.vis.specification.data.EmbeddedSourceSpecification;
import com.spss.vis.specification.data.SourceVariableSpecification;
import com.spss.vis.specification.data.VariableSpecification;
import com.spss.vis.specification.element.ElementSpecification;
import com.spss.vis.specification.guide.LineGuideSpecification;
import com.spss.vis.specification.style.StyleSpecification;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * One plain linear layout: the graph is the whole output (its top part when a Swing controller is
 * placed below), the cell is the graph less fixed margins, x and y scale linearly over the rows of
 * the first embedded source. Those rows are drawn as bars (histograms, categorical x) or points,
 * then the line guides.
 */
public class Visualization {
	private final VisualizationSpecification spec;
	private int width = 400;
	private int height = 300;

	public Visualization(VisualizationSpecification spec) {
		this.spec = spec;
	}

	public VisualizationSpecification getSpecification() {
		return spec;
	}

	public void setOutputSize(int w, int h) {
		width = w;
		height = h;
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}

	public BufferedImage makeImage() {
		BufferedImage image = new BufferedImage(Math.max(1, width), Math.max(1, height), BufferedImage.TYPE_INT_RGB);
		Graphics2D g = image.createGraphics();
		paint(g);
		g.dispose();
		return image;
	}

	public void runProcessor(HitProcessor processor) throws VisualizationException {
		processor.process(this);
	}

	public void runProcessor(InformationProcessor processor) throws VisualizationException {
		processor.process(this);
	}

	/** visualization, graph, graph/cell, then one lineGuide/main hit per guide in text order. */
	public List<HitInfo> getHits() {
		Layout l = new Layout();
		List<HitInfo> hits = new ArrayList<>();
		hits.add(new HitInfo("visualization", null, new Rectangle(0, 0, width, height), spec));
		hits.add(new HitInfo("graph", null, l.graph, spec));
		hits.add(new HitInfo("graph", "cell", l.cell, spec));
		for (LineGuideSpecification guide : spec.findDescendantsOfType(LineGuideSpecification.class)) {
			DataValue x = guide.getX();
			int px = x == null ? l.cell.x : l.px(x.toDouble());
			hits.add(new HitInfo("lineGuide", "main", new Rectangle(px, l.cell.y, 1, l.cell.height), guide));
		}
		return hits;
	}

	/** The data coordinates (x, y) at the point, or nothing when the chart has no rows. */
	public ItemInfo[] pick(Point p) {
		Layout l = new Layout();
		if (l.x.length == 0)
			return new ItemInfo[0];
		double x = l.x0 + (p.x - l.cell.x) * (l.x1 - l.x0) / l.cell.width;
		double y = l.y0 + (l.cell.y + l.cell.height - p.y) * (l.y1 - l.y0) / l.cell.height;
		String[] coordinates = { String.valueOf(x), String.valueOf(y) };
		return new ItemInfo[] { new ItemInfo(Collections.singletonMap(ItemInfo.COORDINATES_KEY, coordinates)) };
	}

	public void paint(Graphics2D g) {
		Layout l = new Layout();
		g.setColor(Color.WHITE);
		g.fillRect(0, 0, width, height);
		g.setColor(new Color(0xF0F0F0));
		g.fill(l.cell);
		g.setColor(Color.BLACK);
		g.draw(l.cell);
		if (l.visible) {
			g.setColor(l.color);
			int base = l.py(Math.max(l.y0, 0));
			int barWidth = Math.max(1, (int) (0.8 * l.cell.width / l.x.length));
			for (int i = 0; i < l.x.length; i++) {
				if (Double.isNaN(l.x[i]) || Double.isNaN(l.y[i]))
					continue;
				int px = l.px(l.x[i]), py = l.py(l.y[i]);
				if (l.bars)
					g.fillRect(px - barWidth / 2, Math.min(py, base), barWidth, Math.abs(base - py));
				else
					g.fillRect(px - 2, py - 2, 4, 4);
			}
		}
		for (LineGuideSpecification guide : spec.findDescendantsOfType(LineGuideSpecification.class)) {
			StyleSpecification style = style(guide);
			if (style != null && "false".equals(style.get("visible")))
				continue;
			g.setColor(style != null && style.getColor() != null ? style.getColor() : Color.BLACK);
			DataValue x = guide.getX();
			if (x != null)
				g.drawLine(l.px(x.toDouble()), l.cell.y, l.px(x.toDouble()), l.cell.y + l.cell.height);
			else if (number(guide.get("y")) != null)
				g.drawLine(l.cell.x, l.py(number(guide.get("y"))), l.cell.x + l.cell.width, l.py(number(guide.get("y"))));
		}
	}

	private StyleSpecification style(Specification s) {
		Specification style = spec.getSpecification(s.get("style"));
		return style instanceof StyleSpecification ? (StyleSpecification) style : null;
	}

	private static Double number(String text) {
		try {
			return Double.valueOf(text);
		} catch (RuntimeException e) {
			return null;
		}
	}

	private static int column(String[] names, VariableSpecification v) {
		if (v instanceof SourceVariableSpecification)
			for (int i = 0; i < names.length; i++)
				if (names[i].equals(((SourceVariableSpecification) v).getSourceName()))
					return i;
		return -1;
	}

	/** Where things go for the current output size. */
	private final class Layout {
		final Rectangle graph;
		final Rectangle cell;
		double[] x = new double[0];
		double[] y = new double[0];
		double x0 = 0, x1 = 1, y0 = 0, y1 = 1;
		boolean bars = true;
		boolean visible = true;
		Color color = new Color(0xD3CE97);

		Layout() {
			boolean controlled = spec.findDescendantsOfType(SwingController.class).length > 0;
			graph = new Rectangle(0, 0, width, controlled ? Math.max(height / 2, height - 160) : height);
			int top = controlled ? 32 : 8;
			cell = new Rectangle(36, top, Math.max(1, width - 48), Math.max(1, graph.height - top - 20));
			EmbeddedSourceSpecification source = null;
			for (DataSpecification d : spec.getDataSpecifications())
				if (source == null && d instanceof EmbeddedSourceSpecification && !"tableData".equals(d.getId()))
					source = (EmbeddedSourceSpecification) d;
			if (source == null)
				return;
			String[] names = source.getNames();
			Object[] data = source.getData();
			ElementSpecification element = null;
			for (ElementSpecification e : spec.findDescendantsOfType(ElementSpecification.class))
				if (element == null && column(names, e.getX()) >= 0)
					element = e;
			int xi = 0, yi = -1;
			if (element != null) {
				xi = column(names, element.getX());
				yi = column(names, element.getY());
				StyleSpecification style = style(element);
				visible = style == null || !"false".equals(style.get("visible"));
				if (style != null && style.getColor() != null)
					color = style.getColor();
			}
			// A cluster variable of this source, when there is one, is the x axis.
			for (Specification s : spec.findDescendantsOfType(Specification.class)) {
				Specification cluster = spec.getSpecification(s.get("clusterVariable"));
				if (cluster instanceof VariableSpecification && column(names, (VariableSpecification) cluster) >= 0) {
					xi = column(names, (VariableSpecification) cluster);
					break;
				}
			}
			// Without a y variable the weight variable of the source gives the heights.
			for (SourceVariableSpecification v : spec.findDescendantsOfType(SourceVariableSpecification.class))
				if (yi < 0 && v.getWeight() == Boolean.TRUE)
					yi = column(names, v);
			if (xi >= data.length)
				return;
			x = numbers(data[xi]);
			y = yi < 0 ? new double[x.length] : numbers(data[yi]);
			bars = element == null || element.getY() == null || data[xi] instanceof String[];
			double min = Double.POSITIVE_INFINITY, max = Double.NEGATIVE_INFINITY, highest = 0;
			for (int i = 0; i < x.length; i++) {
				// Text categories that are not numbers stand at their row positions.
				if (Double.isNaN(x[i]) && data[xi] instanceof String[])
					x[i] = i;
				if (yi < 0)
					y[i] = 1;
				if (!Double.isNaN(x[i])) {
					min = Math.min(min, x[i]);
					max = Math.max(max, x[i]);
				}
				if (!Double.isNaN(y[i])) {
					y0 = Math.min(y0, y[i]);
					highest = Math.max(highest, y[i]);
				}
			}
			if (min > max)
				return;
			double half = x.length > 1 && max > min ? (max - min) / (x.length - 1) / 2 : 0.5;
			x0 = min - half;
			x1 = max + half;
			y1 = highest > 0 ? highest * 1.05 : 1;
		}

		int px(double v) {
			return cell.x + (int) Math.round((v - x0) / (x1 - x0) * cell.width);
		}

		int py(double v) {
			return cell.y + cell.height - (int) Math.round((v - y0) / (y1 - y0) * cell.height);
		}

		/** A numeric column as is; a text column parsed, NaN where a cell is not a number. */
		private double[] numbers(Object column) {
			if (column instanceof double[])
				return ((double[]) column).clone();
			String[] texts = (String[]) column;
			double[] values = new double[texts.length];
			for (int i = 0; i < texts.length; i++) {
				Double d = number(texts[i]);
				values[i] = d == null ? Double.NaN : d;
			}
			return values;
		}
	}
}
