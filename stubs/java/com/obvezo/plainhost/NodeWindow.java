// Stand-in for the host application: a node's window, the ExtensionObjectSwingUI that the node's UI peer works on.
// The node's <tab> settings give its tabs; a <control> naming a class is the plug-in's own PropertyControl, made
// by class name, any other a plain host control for its property's type (check box, spinner, text field).
// OK writes the controls' values to the node's properties; Cancel puts the properties back as they were.
package com.obvezo.plainhost;

import com.obvezo.core.extension.feature.FeatureImpl;
import com.obvezo.framework.common.extension.ExtensionObject;
import com.obvezo.framework.common.extension.spi.ExtensionObjectPeer;
import com.obvezo.framework.ui.common.UICallbackRequest;
import com.obvezo.framework.ui.swing.ExtensionObjectSwingUI;
import com.obvezo.framework.ui.swing.SwingResourceProvider;
import com.obvezo.framework.ui.swing.spi.ExtensionObjectSwingUIPeer;
import com.obvezo.framework.ui.swing.spi.PropertyControl;
import com.obvezo.ui.swing.FrameworkSwingSupportImpl;
import com.obvezo.ui.swing.common.DefaultUICallbackRequest;
import com.obvezo.ui.swing.common.SwingFeatureUI;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingUtilities;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class NodeWindow extends SwingFeatureUI {

	/** The plug-in's message bundle. */
	public static final String MESSAGES = "com.obvezo.simulation.messages";

	private final FeatureImpl node;
	private final JPanel content = new JPanel(new BorderLayout());
	private final JTabbedPane tabs = new JTabbedPane();
	private final Map<String, Component> controls = new LinkedHashMap<String, Component>();
	private final Map<String, String> types = new HashMap<String, String>();
	private final Map<String, Object> before = new HashMap<String, Object>();
	private final SwingResourceProvider resources;
	private final ExtensionObjectSwingUIPeer peer;
	private JDialog dialog;
	private boolean ok;

	public NodeWindow(final FeatureImpl node) {
		this.node = node;
		for (String name : node.getPropertyNames()) {
			before.put(name, node.getProperty(name));
		}
		final FrameworkSwingSupportImpl support = new FrameworkSwingSupportImpl() {
			@Override
			public boolean helpRequested(ExtensionObjectSwingUI ui) {
				System.out.println("host: help asked for node " + node.getExtensionID() + ", tab " + tabs.getTitleAt(tabs.getSelectedIndex()));
				return true;
			}
		};
		resources = new BundleResourceProvider(MESSAGES, () -> support);
		Element settings = PlainHost.nodeSettings(node.getExtensionID());
		NodeList properties = settings.getElementsByTagName("property");
		for (int i = 0; i < properties.getLength(); i++) {
			types.put(((Element) properties.item(i)).getAttribute("name"), ((Element) properties.item(i)).getAttribute("type"));
		}
		try {
			NodeList tabList = settings.getElementsByTagName("tab");
			for (int i = 0; i < tabList.getLength(); i++) {
				JPanel tab = new JPanel(new GridBagLayout());
				NodeList controlList = ((Element) tabList.item(i)).getElementsByTagName("control");
				for (int j = 0; j < controlList.getLength(); j++) {
					addControl(tab, j, (Element) controlList.item(j));
				}
				// Plain controls keep to the top of the tab.
				GridBagConstraints rest = new GridBagConstraints();
				rest.gridy = controlList.getLength();
				rest.weighty = 0.001;
				tab.add(new JPanel(), rest);
				tabs.addTab(((Element) tabList.item(i)).getAttribute("label"), tab);
			}
			// a node without a UI peer (the evaluation node) has only the host's controls
			peer = settings.hasAttribute("uiPeer")
					? (ExtensionObjectSwingUIPeer) Class.forName(settings.getAttribute("uiPeer")).getDeclaredConstructor().newInstance() : null;
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		buttons.add(button("OK", () -> {
			ok();
			dialog.dispose();
		}));
		buttons.add(button("Cancel", () -> dialog.dispose()));
		if (peer != null) {
			buttons.add(button("Preview", () -> peer.handleAction("preview", null, node)));
			buttons.add(button("Help", () -> peer.handleAction("helpButton", null, node)));
		}
		content.add(tabs, BorderLayout.CENTER);
		content.add(buttons, BorderLayout.SOUTH);
		if (peer != null) {
			peer.initSwingUI(this, node, null);
		}
	}

	private static JButton button(String text, Runnable action) {
		JButton button = new JButton(text);
		button.addActionListener(e -> action.run());
		return button;
	}

	/** A custom control fills the rest of the tab; a plain one sits on a row with its label. */
	private void addControl(JPanel tab, int row, Element control) throws ReflectiveOperationException {
		final String name = control.getAttribute("property");
		String type = types.get(name);
		Object value = node.getProperty(name);
		Component component;
		GridBagConstraints c = new GridBagConstraints();
		c.gridx = 0;
		c.gridy = row;
		c.gridwidth = 2;
		c.anchor = GridBagConstraints.WEST;
		if (control.hasAttribute("class")) {
			component = (Component) Class.forName(control.getAttribute("class")).getDeclaredConstructor().newInstance();
			((PropertyControl) component).initPropertyControl(this);
			c.fill = GridBagConstraints.BOTH;
			c.weightx = 1;
			c.weighty = component instanceof JLabel ? 0 : 1;
		} else if ("boolean".equals(type)) {
			JCheckBox box = new JCheckBox(control.getAttribute("label"), Boolean.TRUE.equals(value));
			box.addItemListener(e -> changed(name));
			component = box;
		} else {
			c.gridwidth = 1;
			tab.add(new JLabel(control.getAttribute("label")), c);
			c.gridx = 1;
			c.weightx = 1;
			if ("integer".equals(type)) {
				JSpinner spinner = new JSpinner(new SpinnerNumberModel(((Integer) value).intValue(), 0, Integer.MAX_VALUE, 1));
				spinner.addChangeListener(e -> changed(name));
				component = spinner;
			} else {
				JTextField text = new JTextField(value == null ? "" : value.toString(), 20);
				text.getDocument().addDocumentListener(new DocumentListener() {
					public void insertUpdate(DocumentEvent e) { changed(name); }
					public void removeUpdate(DocumentEvent e) { changed(name); }
					public void changedUpdate(DocumentEvent e) { changed(name); }
				});
				component = text;
			}
			component.setMinimumSize(component.getPreferredSize());
		}
		controls.put(name, component);
		tab.add(component, c);
	}

	/** The UI peer hears of each change of a plain control, named by its property. */
	private void changed(String name) {
		if (peer != null) {
			peer.onSwingUIEvent(() -> name);
		}
	}

	/** Writes every control's value to the node's property. */
	public void ok() {
		for (String name : controls.keySet()) {
			node.setProperty(name, getControlValue(name));
		}
		ok = true;
	}

	/** Shows the window until OK or Cancel; gives whether it was OK. */
	public boolean show() {
		dialog = new JDialog((java.awt.Frame) null, node.getExtensionID(), true);
		dialog.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
		dialog.setContentPane(content);
		dialog.setSize(900, 600);
		dialog.setLocationRelativeTo(null);
		dialog.setVisible(true);
		if (!ok) {
			before.forEach(node::setProperty);
		}
		if (peer != null) {
			peer.disposeSwingUI();
		}
		return ok;
	}

	@Override
	public Object getControlValue(String name) {
		Component control = controls.get(name);
		if (control instanceof PropertyControl) {
			return ((PropertyControl) control).getPropertyValue();
		} else if (control instanceof JCheckBox) {
			return ((JCheckBox) control).isSelected();
		} else if (control instanceof JSpinner) {
			return ((JSpinner) control).getValue();
		}
		String text = ((JTextField) control).getText();
		return "double".equals(types.get(name)) ? Double.valueOf(text) : text;
	}

	@Override
	public void setControlValue(String name, Object value) {
		Component control = controls.get(name);
		if (control instanceof JCheckBox) {
			((JCheckBox) control).setSelected((Boolean) value);
		} else if (control instanceof JSpinner) {
			((JSpinner) control).setValue(value);
		} else {
			((JTextField) control).setText(String.valueOf(value));
		}
	}

	@Override
	public PropertyControl getPropertyControl(String name) {
		return (PropertyControl) controls.get(name);
	}

	@Override
	public JTabbedPane getJTabbedPane() {
		return tabs;
	}

	@Override
	public ExtensionObject getExtensionObject() {
		return node;
	}

	@Override
	public SwingResourceProvider getSwingResourceProvider() {
		return resources;
	}

	@Override
	public UICallbackRequest newUICallbackRequest(String actionName, Object argument) {
		return new DefaultUICallbackRequest(actionName);
	}

	/** The plain host has no data to show a table of; it says what it was asked. */
	@Override
	public Object invokeUICallback(UICallbackRequest request) {
		System.out.println("host: callback " + request.getActionName() + " from node " + node.getExtensionID() + " (no data here to show)");
		return Boolean.TRUE;
	}

	@Override
	public Component getRootComponent() {
		return content;
	}

	/**
	 * dialog mcsimu_gen [StatXML[,DataModelXML]]: the generate node, empty or made by a fit run; each OK runs it.
	 * dialog mcsimu_df StatXML[,DataModelXML] [StatXML of a later run...]: the fit node; each OK is a fit run on
	 * the next document, whose generate node the fit node keeps or refits, and runs that generate node; then the
	 * kept generate node's window opens, whose OK runs it again. The window opens again after each OK, until Cancel.
	 */
	public static void open(String[] args) throws Exception {
		String nodeId = args[1];
		List<File[]> documents = new ArrayList<File[]>();
		for (int i = 2; i < args.length; i++) {
			String[] files = args[i].split(",");
			documents.add(new File[] { new File(files[0]), files.length > 1 ? new File(files[1]) : null });
		}
		if (nodeId.equals("mcsimu_df")) {
			if (documents.isEmpty()) {
				System.err.println("usage: PlainHost dialog mcsimu_df <StatXML>[,<DataModelXML>] [<StatXML of a later run>[,<DataModelXML>]...]");
				System.exit(2);
			}
			FeatureImpl node = PlainHost.newNode(nodeId);
			ExtensionObjectPeer fitPeer = PlainHost.startNode(node);
			FeatureImpl generateNode = null;
			ExtensionObjectPeer generatePeer = null;
			for (int run = 0; window(node).show(); run++) {
				File[] document = documents.get(Math.min(run, documents.size() - 1));
				System.out.println("host: fit run " + (run + 1) + " on " + document[0] + " with limitCases=" + node.getProperty("limitCases")
						+ ", mcsimu_df.UsedCases=" + node.getProperty("mcsimu_df.UsedCases"));
				FeatureImpl made = PlainHost.fitRun(document[0], document[1]);
				ExtensionObjectPeer madePeer = PlainHost.fitNodeRun(fitPeer, made);
				if (generateNode == null) {
					generateNode = made;
					generatePeer = madePeer;
				}
				PlainHost.runGenerate(generateNode, generatePeer, System.out);
				// The kept generate node stands on the canvas: the user may open it before the next fit run.
				if (window(generateNode).show()) {
					PlainHost.runGenerate(generateNode, generatePeer, System.out);
				}
			}
		} else {
			FeatureImpl node = documents.isEmpty() ? PlainHost.newNode(nodeId) : PlainHost.fitRun(documents.get(0)[0], documents.get(0)[1]);
			ExtensionObjectPeer peer = PlainHost.startNode(node);
			while (window(node).show()) {
				PlainHost.runGenerate(node, peer, System.out);
			}
		}
		System.exit(0);
	}

	private static NodeWindow window(FeatureImpl node) throws Exception {
		NodeWindow[] window = new NodeWindow[1];
		SwingUtilities.invokeAndWait(() -> window[0] = new NodeWindow(node));
		return window[0];
	}
}
