// Stand-in for the visualization library: the Swing container that shows a chart and its Swing controllers.
package com.spss.vis.graphboard;

import com.spss.vis.Visualization;
import com.spss.vis.component.VisualizationComponent;
import com.spss.vis.graphboard.palette.GraphboardToolBar;
import com.spss.vis.graphboard.vismodel.NviznModel;
import com.spss.vis.graphboard.vismodel.NviznModelEvent;
import com.spss.vis.implementation.swingControllers.SwingController;
import com.spss.vis.specification.VisualizationSpecification;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.event.ActionEvent;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.StringReader;
import java.io.UncheckedIOException;
import java.util.Collections;
import java.util.List;

import javax.imageio.ImageIO;
import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/**
 * The chart component fills the board; each component a <swingController> of the chart creates
 * lies over it, see-through, at its preferred size from the top left corner.
 */
public class Graphboard extends JPanel {
	private static final long serialVersionUID = 1L;

	private final NviznModel model = new NviznModel(this::show);
	private final VisualizationComponent visualizationComponent;
	private final SwingActions actions = new SwingActions();
	private boolean editEnabled;
	/** False from a new chart until it is first drawn. */
	private boolean drawn = true;

	public Graphboard() {
		super(null);
		try {
			visualizationComponent = new VisualizationComponent(new Visualization(new VisualizationSpecification(new StringReader("<visualization/>"))));
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		add(visualizationComponent);
	}

	public NviznModel getModel() {
		return model;
	}

	public VisualizationComponent getVisualizationComponent() {
		return visualizationComponent;
	}

	public boolean isEditEnabled() {
		return editEnabled;
	}

	/** Tells the model's listeners EDIT_MODE_CHANGED only when the flag really changes. */
	public void setEditEnabled(boolean enabled) {
		if (enabled != editEnabled) {
			editEnabled = enabled;
			model.fire(NviznModelEvent.EDIT_MODE_CHANGED);
		}
	}

	public List<GraphboardToolBar> getPalettes() {
		return Collections.emptyList();
	}

	public SwingActions getSwingActions() {
		return actions;
	}

	private void show(VisualizationSpecification spec) {
		for (Component c : getComponents())
			if (c != visualizationComponent)
				remove(c);
		visualizationComponent.setVisualization(new Visualization(spec));
		for (SwingController controller : spec.findDescendantsOfType(SwingController.class)) {
			JComponent c = controller.createComponent(visualizationComponent);
			if (c != null) {
				// The chart shows through the controller's own background.
				c.setOpaque(false);
				add(c, 0);
			}
		}
		drawn = false;
		revalidate();
		repaint();
	}

	/**
	 * Once a new chart is drawn its hits are there: the model's listeners hear HIT_CHANGE and the board lays out
	 * again (a controller may size its parts when it is first drawn).
	 */
	@Override
	protected void paintChildren(Graphics g) {
		super.paintChildren(g);
		if (!drawn) {
			drawn = true;
			SwingUtilities.invokeLater(() -> {
				model.fire(NviznModelEvent.HIT_CHANGE);
				revalidate();
				repaint();
			});
		}
	}

	@Override
	public void doLayout() {
		Dimension old = visualizationComponent.getSize();
		visualizationComponent.setBounds(0, 0, getWidth(), getHeight());
		if (!old.equals(visualizationComponent.getSize()))
			model.fire(NviznModelEvent.HIT_CHANGE);
		for (Component c : getComponents())
			if (c != visualizationComponent)
				c.setBounds(0, 0, c.getPreferredSize().width, c.getPreferredSize().height);
	}

	@Override
	public Dimension getPreferredSize() {
		return isPreferredSizeSet() ? super.getPreferredSize() : visualizationComponent.getPreferredSize();
	}

	@Override
	public boolean isOptimizedDrawingEnabled() {
		return false;
	}

	/** The chart as an image of the board's size. */
	private BufferedImage image() {
		Visualization v = visualizationComponent.getVisualization();
		if (visualizationComponent.getWidth() > 0 && visualizationComponent.getHeight() > 0)
			v.setOutputSize(visualizationComponent.getWidth(), visualizationComponent.getHeight());
		return v.makeImage();
	}

	/** The board's actions; each accepts a null event. */
	public class SwingActions {
		public final Action COPY_GRAPH = new AbstractAction("Copy") {
			private static final long serialVersionUID = 1L;

			public void actionPerformed(ActionEvent e) {
				final BufferedImage image = image();
				Toolkit.getDefaultToolkit().getSystemClipboard().setContents(new Transferable() {
					public DataFlavor[] getTransferDataFlavors() {
						return new DataFlavor[] { DataFlavor.imageFlavor };
					}

					public boolean isDataFlavorSupported(DataFlavor flavor) {
						return DataFlavor.imageFlavor.equals(flavor);
					}

					public Object getTransferData(DataFlavor flavor) {
						return image;
					}
				}, null);
			}
		};

		public final Action EXPORT_IMAGE = new AbstractAction("Export") {
			private static final long serialVersionUID = 1L;

			public void actionPerformed(ActionEvent e) {
				JFileChooser chooser = new JFileChooser();
				if (chooser.showSaveDialog(Graphboard.this) == JFileChooser.APPROVE_OPTION) {
					try {
						ImageIO.write(image(), "png", chooser.getSelectedFile());
					} catch (IOException ex) {
						ex.printStackTrace();
					}
				}
			}
		};

		/** Turns the chart's tooltips (the data x under the mouse) off and on. */
		public final Action TOGGLE_TOOLTIP_CONTROLLER = new AbstractAction("Tooltips") {
			private static final long serialVersionUID = 1L;

			public void actionPerformed(ActionEvent e) {
				visualizationComponent.setToolTipText(visualizationComponent.getToolTipText() == null ? "" : null);
			}
		};
	}
}
