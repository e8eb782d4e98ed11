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
import com.spss.vis.specification.data.EmbeddedSourceSpecification;
import com.spss.vis.specification.data.SourceVariableSpecification;
import com.spss.vis.specification.data.VariableSpecification;
import com.spss.vis.specification.element.ElementSpecification;
import com.spss.vis.specification.guide.LineGuideSpecification;
import com.spss.vis.specification.label.LabelSpecification;
import com.spss.vis.specification.label.TextSpecification;
import com.spss.vis.specification.statistic.DistributionType;
import com.spss.vis.specification.style.StyleSpecification;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.geom.Path2D;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.math3.distribution.BetaDistribution;
import org.apache.commons.math3.distribution.ExponentialDistribution;
import org.apache.commons.math3.distribution.GammaDistribution;
import org.apache.commons.math3.distribution.NormalDistribution;
import org.apache.commons.math3.distribution.RealDistribution;
import org.apache.commons.math3.distribution.UniformRealDistribution;
import org.apache.commons.math3.distribution.WeibullDistribution;

/**
 * One plain linear layout: the graph is the whole output (its top part when a Swing controller is
 * placed below), the cell is the graph less fixed margins, x and y scale linearly over the rows of
 * every element of the first graph, each from its own variables' source. Each element is drawn in
 * its style's colour: intervals as bars, lines through their rows in x order, areas filled down to
 * the base, others as points; a distribution statistic as its density over the x range. Then the
 * line guides and the text of label frames.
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
		if (l.empty)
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
		int base = l.py(Math.max(l.y0, 0));
		for (Part p : l.parts) {
			if (!p.visible)
				continue;
			g.setColor(p.color);
			if ("interval".equals(p.type)) {
				int barWidth = Math.max(1, (int) (0.8 * p.step * l.cell.width / (l.x1 - l.x0)));
				for (int i = 0; i < p.x.length; i++) {
					if (Double.isNaN(p.x[i]) || Double.isNaN(p.y[i]))
						continue;
					int px = l.px(p.x[i]), py = l.py(p.y[i]);
					g.fillRect(px - barWidth / 2, Math.min(py, base), barWidth, Math.abs(base - py));
				}
			} else if ("line".equals(p.type) || "area".equals(p.type)) {
				g.setStroke(new BasicStroke(2));
				for (List<Integer> rows : p.groups()) {
					Path2D path = new Path2D.Double();
					boolean open = false;
					for (int i : rows) {
						if (Double.isNaN(p.x[i]) || Double.isNaN(p.y[i])) {
							open = false;
						} else if (open) {
							path.lineTo(l.px(p.x[i]), l.py(p.y[i]));
						} else {
							path.moveTo(l.px(p.x[i]), "area".equals(p.type) ? base : l.py(p.y[i]));
							path.lineTo(l.px(p.x[i]), l.py(p.y[i]));
							open = true;
						}
					}
					if (path.getCurrentPoint() != null && "area".equals(p.type)) {
						path.lineTo(path.getCurrentPoint().getX(), base);
						g.fill(path);
					} else {
						g.draw(path);
					}
				}
				g.setStroke(new BasicStroke());
			} else {
				for (int i = 0; i < p.x.length; i++)
					if (!Double.isNaN(p.x[i]) && !Double.isNaN(p.y[i]))
						g.fillRect(l.px(p.x[i]) - 2, l.py(p.y[i]) - 2, 4, 4);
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
		// A label frame's text, line by line from the frame's left and top (shares of the output).
		for (LabelSpecification label : spec.findDescendantsOfType(LabelSpecification.class)) {
			if (!"labelFrame".equals(label.getParent().getType()))
				continue;
			double left = 0, top = 0;
			for (Specification location : label.getParent().findDescendantsOfType(Specification.class)) {
				Double share = number(String.valueOf(location.get("value")).replace("%", ""));
				left = "left".equals(location.get("part")) && share != null ? share / 100 : left;
				top = "top".equals(location.get("part")) && share != null ? share / 100 : top;
			}
			g.setColor(Color.BLACK);
			int y = (int) (top * height);
			for (TextSpecification text : label.getTextSpecifications())
				for (String line : text.getText().split("\n"))
					g.drawString(line, (int) (left * width), y += g.getFontMetrics().getHeight());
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

	/** The embedded source the variable reads, or null. */
	private EmbeddedSourceSpecification source(VariableSpecification v) {
		Specification source = v == null ? null : spec.getSpecification(v.get("source"));
		return source instanceof EmbeddedSourceSpecification ? (EmbeddedSourceSpecification) source : null;
	}

	/**
	 * The distribution of a distributionStatistic, its parameters as the plug-in writes them: normal
	 * (mean, standard deviation), uniform (minimum, maximum), gamma (shape, scale), beta (shape 1,
	 * shape 2), exponential (scale, the mean), Weibull (scale, shape).
	 */
	private static RealDistribution distribution(String type, Double p, Double q) {
		return switch (DistributionType.valueOf(type)) {
			case NORMAL -> new NormalDistribution(p, q);
			case UNIFORM -> new UniformRealDistribution(p, q);
			case GAMMA -> new GammaDistribution(p, q);
			case BETA -> new BetaDistribution(p, q);
			case EXPONENTIAL -> new ExponentialDistribution(p);
			case WEIBULL -> new WeibullDistribution(q, p);
		};
	}

	/** An element as drawn: its kind, colour and rows (a distribution's curve once laid out). */
	private static final class Part {
		String type;
		Color color;
		boolean visible;
		double[] x = new double[0];
		double[] y = new double[0];
		/** The row's line or area, or null for one. */
		String[] group;
		/** The spacing of the rows' x. */
		double step = 1;
		ElementSpecification statistic;

		/** The rows of each line or area, in x order. */
		Collection<List<Integer>> groups() {
			Map<String, List<Integer>> groups = new LinkedHashMap<>();
			for (int i = 0; i < x.length; i++)
				groups.computeIfAbsent(group == null ? "" : group[i], k -> new ArrayList<>()).add(i);
			for (List<Integer> rows : groups.values())
				rows.sort(Comparator.comparingDouble(i -> x[i]));
			return groups.values();
		}
	}

	/** Where things go for the current output size. */
	private final class Layout {
		final Rectangle graph;
		final Rectangle cell;
		final List<Part> parts = new ArrayList<>();
		double x0 = 0, x1 = 1, y0 = 0, y1 = 1;
		boolean empty = true;

		Layout() {
			boolean controlled = spec.findDescendantsOfType(SwingController.class).length > 0;
			graph = new Rectangle(0, 0, width, controlled ? Math.max(height / 2, height - 160) : height);
			int top = controlled ? 32 : 8;
			cell = new Rectangle(36, top, Math.max(1, width - 48), Math.max(1, graph.height - top - 20));
			ElementSpecification[] elements = spec.findDescendantsOfType(ElementSpecification.class);
			double min = Double.POSITIVE_INFINITY, max = Double.NEGATIVE_INFINITY, highest = 0;
			for (ElementSpecification e : elements) {
				// Only the elements of the first graph: the one laid out.
				Part p = e.getParent() == elements[0].getParent() ? part(e) : null;
				if (p == null)
					continue;
				parts.add(p);
				double least = Double.POSITIVE_INFINITY, most = Double.NEGATIVE_INFINITY;
				for (int i = 0; i < p.x.length; i++) {
					if (!Double.isNaN(p.x[i])) {
						least = Math.min(least, p.x[i]);
						most = Math.max(most, p.x[i]);
					}
					if (!Double.isNaN(p.y[i])) {
						y0 = Math.min(y0, p.y[i]);
						highest = Math.max(highest, p.y[i]);
					}
				}
				if (least > most)
					continue;
				p.step = p.x.length > 1 && most > least ? (most - least) / (p.x.length - 1) : 1;
				min = Math.min(min, least - p.step / 2);
				max = Math.max(max, most + p.step / 2);
			}
			if (min > max)
				return;
			empty = false;
			x0 = min;
			x1 = max;
			y1 = highest > 0 ? highest * 1.05 : 1;
			// The distributions over the x range: to the area of the histogram when it is shown, else
			// to the height of the rows.
			Part histogram = null;
			for (Part p : parts)
				if (histogram == null && p.visible && p.statistic == null && "interval".equals(p.type))
					histogram = p;
			for (Part p : parts)
				if (p.statistic != null)
					curve(p, histogram, highest > 0 ? highest : 1);
		}

		/** The element's part, or null when it draws nothing. */
		private Part part(ElementSpecification e) {
			Part p = new Part();
			p.type = e.getType();
			StyleSpecification style = style(e);
			p.visible = style == null || !"false".equals(style.get("visible"));
			p.color = style != null && style.getColor() != null ? style.getColor() : new Color(0xD3CE97);
			if (e.getDistributionStatistic("distribution") != null) {
				p.statistic = e;
				return p;
			}
			EmbeddedSourceSpecification source = source(e.getX());
			if (source == null)
				return null;
			String[] names = source.getNames();
			Object[] data = source.getData();
			int xi = column(names, e.getX()), yi = column(names, e.getY()), gi = column(names, e.getColorVariable());
			// A cluster variable of this source, when there is one, is the x axis; the element's x
			// then splits its lines.
			for (Specification s : spec.findDescendantsOfType(Specification.class)) {
				Specification cluster = spec.getSpecification(s.get("clusterVariable"));
				if (cluster instanceof VariableSpecification && source((VariableSpecification) cluster) == source) {
					gi = gi < 0 ? xi : gi;
					xi = column(names, (VariableSpecification) cluster);
					break;
				}
			}
			// Without a y variable the weight variable of the source gives the heights.
			for (SourceVariableSpecification v : spec.findDescendantsOfType(SourceVariableSpecification.class))
				if (yi < 0 && v.getWeight() == Boolean.TRUE && source(v) == source)
					yi = column(names, v);
			if (xi < 0 || xi >= data.length)
				return null;
			p.x = numbers(data[xi]);
			p.y = yi < 0 ? new double[p.x.length] : numbers(data[yi]);
			p.group = gi < 0 ? null : data[gi] instanceof String[] ? (String[]) data[gi] : Arrays.stream((double[]) data[gi]).mapToObj(String::valueOf).toArray(String[]::new);
			for (int i = 0; i < p.x.length; i++) {
				// Text categories that are not numbers stand at their row positions.
				if (Double.isNaN(p.x[i]) && data[xi] instanceof String[])
					p.x[i] = i;
				if (yi < 0)
					p.y[i] = 1;
			}
			return p;
		}

		/** The element's distribution as a curve across the cell, scaled; none when its parameters make none. */
		private void curve(Part p, Part histogram, double top) {
			RealDistribution distribution;
			try {
				distribution = distribution(p.statistic.getDistributionStatistic("distribution"), number(p.statistic.getDistributionStatistic("parameter")),
						number(p.statistic.getDistributionStatistic("secondaryParameter")));
			} catch (RuntimeException e) {
				return;
			}
			double[] x = new double[cell.width + 1], y = new double[x.length];
			double peak = 0;
			for (int i = 0; i < x.length; i++) {
				x[i] = x0 + i * (x1 - x0) / cell.width;
				y[i] = distribution.density(x[i]);
				y[i] = Double.isInfinite(y[i]) ? Double.NaN : y[i];
				peak = y[i] > peak ? y[i] : peak;
			}
			if (peak == 0)
				return;
			double scale = top / peak;
			if (histogram != null) {
				scale = 0;
				for (double count : histogram.y)
					scale += Double.isNaN(count) ? 0 : count * histogram.step;
			}
			for (int i = 0; i < y.length; i++) {
				y[i] *= scale;
				y1 = y[i] * 1.05 > y1 ? y[i] * 1.05 : y1;
			}
			p.x = x;
			p.y = y;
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
