// Stand-in for the host application: the window of a node's output, the ExtensionObjectSwingUI that the output's UI
// peer works on. The node's <output> settings name the peer and the plug-in's controls (made by class name). The left
// toolbar holds the File, Edit and View menu bars; a tabbed selector holds the output and an annotations tab. Menu
// items and toolbar buttons call the peer's handleAction; its callbacks reach this host, which closes the window,
// paints a print into an image file (in the temporary folder), or says what it got.
package com.obvezo.plainhost;

import com.obvezo.core.extension.feature.FeatureImpl;
import com.obvezo.framework.common.extension.ExtensionObject;
import com.obvezo.framework.ui.common.UICallbackRequest;
import com.obvezo.framework.ui.swing.ExtensionObjectSwingUI;
import com.obvezo.framework.ui.swing.SwingResourceProvider;
import com.obvezo.framework.ui.swing.spi.ExtensionObjectSwingUIPeer;
import com.obvezo.framework.ui.swing.spi.PropertyControl;
import com.obvezo.ui.swing.FrameworkSwingSupportImpl;
import com.obvezo.ui.swing.common.DefaultUICallbackRequest;
import com.obvezo.ui.swing.common.SwingFeatureUI;
import com.obvezo.ui.swing.control.CFAnnotationsPanel;
import com.obvezo.ui.swing.control.TabbedSelectorPanel;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Graphics2D;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.imageio.ImageIO;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class OutputWindow extends SwingFeatureUI {

	private final FeatureImpl output;
	private final JPanel content = new JPanel(new BorderLayout());
	private final TabbedSelectorPanel tabs = new TabbedSelectorPanel();
	private final Map<String, Component> controls = new LinkedHashMap<String, Component>();
	private final SwingResourceProvider resources;
	private final ExtensionObjectSwingUIPeer peer;
	private JFrame frame;
	private int prints;

	public OutputWindow(final FeatureImpl output) {
		this.output = output;
		final FrameworkSwingSupportImpl support = new FrameworkSwingSupportImpl() {
			@Override
			public boolean helpRequested(ExtensionObjectSwingUI ui) {
				System.out.println("host: help asked for the output of node " + output.getExtensionID());
				return true;
			}
		};
		resources = new BundleResourceProvider(NodeWindow.MESSAGES, () -> support);
		Element settings = (Element) PlainHost.nodeSettings(output.getExtensionID()).getElementsByTagName("output").item(0);
		JPanel outputTab = new JPanel(new BorderLayout());
		try {
			NodeList controlList = settings.getElementsByTagName("control");
			for (int i = 0; i < controlList.getLength(); i++) {
				Element control = (Element) controlList.item(i);
				Component component = (Component) Class.forName(control.getAttribute("class")).getDeclaredConstructor().newInstance();
				controls.put(control.getAttribute("property"), component);
				((PropertyControl) component).initPropertyControl(this);
				outputTab.add(component, BorderLayout.CENTER);
			}
			peer = (ExtensionObjectSwingUIPeer) Class.forName(settings.getAttribute("uiPeer")).getDeclaredConstructor().newInstance();
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
		JPanel toolbar = getLeftToolbarJPanel();
		toolbar.setLayout(new FlowLayout(FlowLayout.LEFT, 0, 0));
		toolbar.add(menuBar(menu("File", "Save:save", "Save As...:saveAs", "Store:store", null, "Publish...:publish",
				"Save to Project:saveToProject", null, "Page Setup...:pageSetup", "Header and Footer...:headerAndFooter",
				"Print Preview:printPreview", "Print...:print", null, "Close:close", "Close and Delete:closeDelete")));
		toolbar.add(menuBar(menu("Edit", "Copy:copy")));
		toolbar.add(menuBar(new JMenu("View")));
		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT, 2, 0));
		buttons.add(button("Print", "printButton"));
		buttons.add(button("Help", "helpButton"));
		buttons.add(button("Close", "closeButton"));
		JPanel top = new JPanel(new BorderLayout());
		top.add(toolbar, BorderLayout.WEST);
		top.add(buttons, BorderLayout.EAST);
		tabs.addTab("Output", outputTab);
		tabs.addTab("Annotations", annotations());
		content.add(top, BorderLayout.NORTH);
		content.add(tabs, BorderLayout.CENTER);
		peer.initSwingUI(this, output, null);
	}

	private JMenuBar menuBar(JMenu menu) {
		JMenuBar bar = new JMenuBar();
		bar.add(menu);
		return bar;
	}

	/** Items are "text:action"; null is a separator. */
	private JMenu menu(String text, String... items) {
		JMenu menu = new JMenu(text);
		for (String item : items) {
			if (item == null) {
				menu.addSeparator();
			} else {
				final String[] parts = item.split(":");
				JMenuItem menuItem = new JMenuItem(parts[0]);
				menuItem.addActionListener(e -> peer.handleAction(parts[1], null, output));
				menu.add(menuItem);
			}
		}
		return menu;
	}

	private JButton button(String text, final String action) {
		JButton button = new JButton(text);
		button.addActionListener(e -> peer.handleAction(action, null, output));
		return button;
	}

	private static CFAnnotationsPanel annotations() {
		CFAnnotationsPanel panel = new CFAnnotationsPanel();
		panel.setLayout(new BorderLayout());
		panel.add(new JScrollPane(new JTextArea("Annotations of this output.", 10, 40)), BorderLayout.CENTER);
		return panel;
	}

	/** Shows the window. */
	public void show() {
		frame = new JFrame("Output of " + output.getExtensionID());
		frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		frame.setContentPane(content);
		frame.pack();
		frame.setLocationRelativeTo(null);
		frame.setVisible(true);
	}

	/** close and closeDelete close the window; print and printPreview paint the printable component into a PNG. */
	@Override
	public Object invokeUICallback(UICallbackRequest request) {
		String action = request.getActionName();
		if (action.equals("close") || action.equals("closeDelete")) {
			System.out.println("host: " + action + ", the window closes");
			if (frame != null) {
				frame.dispose();
			}
		} else if (action.equals("print") || action.equals("printPreview")) {
			Component printable = (Component) request.getProperty("printableComp");
			File file = new File(System.getProperty("java.io.tmpdir"), "output-" + action + "-" + (++prints) + ".png");
			try {
				Dimension size = printable.getWidth() > 0 ? printable.getSize() : printable.getPreferredSize();
				BufferedImage image = new BufferedImage(Math.max(1, size.width), Math.max(1, size.height), BufferedImage.TYPE_INT_RGB);
				Graphics2D g = image.createGraphics();
				printable.paint(g);
				g.dispose();
				ImageIO.write(image, "png", file);
				System.out.println("host: " + action + " of a " + printable.getClass().getSimpleName() + " written to " + file.getAbsolutePath());
			} catch (Exception e) {
				System.out.println("host: " + action + " failed: " + e);
			}
		} else {
			System.out.println("host: callback " + action + " (the plain host keeps no outputs; nothing to do)");
		}
		return Boolean.TRUE;
	}

	@Override
	public UICallbackRequest newUICallbackRequest(String actionName, Object argument) {
		return new DefaultUICallbackRequest(actionName);
	}

	@Override
	public Object getControlValue(String name) {
		Component control = controls.get(name);
		return control instanceof PropertyControl ? ((PropertyControl) control).getPropertyValue() : null;
	}

	/** The output's controls show documents; nothing is set into them. */
	@Override
	public void setControlValue(String name, Object value) {
	}

	@Override
	public PropertyControl getPropertyControl(String name) {
		return (PropertyControl) controls.get(name);
	}

	@Override
	public TabbedSelectorPanel getJTabbedPane() {
		return tabs;
	}

	@Override
	public ExtensionObject getExtensionObject() {
		return output;
	}

	@Override
	public SwingResourceProvider getSwingResourceProvider() {
		return resources;
	}

	@Override
	public Component getRootComponent() {
		return frame != null ? frame : content;
	}

	public ExtensionObjectSwingUIPeer getPeer() {
		return peer;
	}

	/**
	 * The output of an evaluation run of the node: the node's properties (its chart options), the stats document as
	 * the container "statsXML", the field set and the iteration field.
	 */
	public static FeatureImpl evaluationOutput(FeatureImpl node, File statsXml, File fieldSet, String iterationField) throws Exception {
		FeatureImpl output = new FeatureImpl(node.getExtensionID());
		for (String name : node.getPropertyNames()) {
			output.setProperty(name, node.getProperty(name));
		}
		output.setContainer("statsXML", PlainHost.container(statsXml));
		output.setProperty("fieldSet", new String(Files.readAllBytes(fieldSet.toPath()), "UTF-8").trim());
		output.setProperty("iterationFieldName", iterationField);
		return output;
	}

	/**
	 * eval-output [--dialog] StatsXML FieldSet [IterationField]: the output window of an evaluation run on the
	 * documents, with the evaluation node's chart options; with --dialog the node's dialog comes first, and its OK
	 * runs the node with the options set there.
	 */
	public static void open(String[] args) throws Exception {
		int first = args.length > 1 && args[1].equals("--dialog") ? 2 : 1;
		final FeatureImpl node = PlainHost.newNode("mcsimu_eval");
		if (first == 2) {
			final NodeWindow[] dialog = new NodeWindow[1];
			SwingUtilities.invokeAndWait(() -> dialog[0] = new NodeWindow(node));
			if (!dialog[0].show()) {
				System.exit(0);
			}
		}
		final FeatureImpl output = evaluationOutput(node, new File(args[first]), new File(args[first + 1]),
				args.length > first + 2 ? args[first + 2] : "");
		SwingUtilities.invokeAndWait(() -> {
			OutputWindow window = new OutputWindow(output);
			window.show();
			// closing the window ends the plain host
			window.frame.addWindowListener(new WindowAdapter() {
				@Override
				public void windowClosed(WindowEvent e) {
					System.exit(0);
				}
			});
		});
	}
}
