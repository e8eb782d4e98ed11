// Stand-in for the host application: a plain host that loads the plug-in's nodes as the host does (the
// peers by class name, the properties with their defaults from the plug-in's node settings) and runs them
// without windows, printing what a run hands on.
package com.obvezo.plainhost;

import com.obvezo.core.container.DefaultContainer;
import com.obvezo.core.datamodel.AddFieldImpl;
import com.obvezo.core.datamodel.DataModelImpl;
import com.obvezo.core.datamodel.FieldImpl;
import com.obvezo.core.extension.DefaultExtensionObjectEvent;
import com.obvezo.core.extension.feature.FeatureImpl;
import com.obvezo.framework.common.extension.ExtensionObjectEventType;
import com.obvezo.framework.common.extension.data.DataModelOperation;
import com.obvezo.framework.common.extension.spi.ExtensionObjectPeer;
import com.obvezo.framework.common.extension.spi.OutputDataModelProvider;

import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class PlainHost {

	/** The plug-in's node settings: peers and properties with their defaults. */
	public static final String NODE_SETTINGS = "/com/obvezo/simulation/nodes.xml";

	static {
		// The server answers the nodes' interactors.
		FeatureImpl.setInteractorFactory((feature, id, listener) -> new SimulationServer(id));
	}

	public static Element nodeSettings(String nodeId) {
		try {
			NodeList nodes = DocumentBuilderFactory.newInstance().newDocumentBuilder()
					.parse(PlainHost.class.getResourceAsStream(NODE_SETTINGS)).getElementsByTagName("node");
			for (int i = 0; i < nodes.getLength(); i++) {
				if (((Element) nodes.item(i)).getAttribute("id").equals(nodeId)) {
					return (Element) nodes.item(i);
				}
			}
		} catch (Exception e) {
			throw new IllegalStateException("cannot read " + NODE_SETTINGS, e);
		}
		throw new IllegalArgumentException("no node " + nodeId + " in " + NODE_SETTINGS);
	}

	/** A node with the properties of its settings, each at its default. */
	public static FeatureImpl newNode(String nodeId) {
		FeatureImpl node = new FeatureImpl(nodeId);
		NodeList properties = nodeSettings(nodeId).getElementsByTagName("property");
		for (int i = 0; i < properties.getLength(); i++) {
			Element property = (Element) properties.item(i);
			String type = property.getAttribute("type");
			String value = property.getAttribute("default");
			if (type.equals("list")) {
				node.setProperty(property.getAttribute("name"), new ArrayList<Object>());
			} else if (property.hasAttribute("default")) {
				node.setProperty(property.getAttribute("name"), type.equals("boolean") ? Boolean.valueOf(value)
						: type.equals("integer") ? Integer.valueOf(value) : type.equals("double") ? Double.valueOf(value) : value);
			}
		}
		return node;
	}

	/** Loads the node's feature peer by its class name and hands it the node. */
	public static ExtensionObjectPeer startNode(FeatureImpl node) {
		try {
			ExtensionObjectPeer peer = (ExtensionObjectPeer) Class.forName(nodeSettings(node.getExtensionID())
					.getAttribute("featurePeer")).getDeclaredConstructor().newInstance();
			peer.initExtensionObject(node, node, null);
			return peer;
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	/** The generate node that a fit run makes: it holds the run's documents as containers. */
	public static FeatureImpl fitRun(File statXml, File dataModelXml) throws Exception {
		FeatureImpl node = newNode("mcsimu_gen");
		node.setContainer("StatXML", container(statXml));
		if (dataModelXml != null) {
			node.setContainer("DataModelXML", container(dataModelXml));
		}
		return node;
	}

	/** A document of the run, as the container the host hands the node. */
	static DefaultContainer container(File file) throws Exception {
		DefaultContainer container = new DefaultContainer(file.getName(), "xml");
		container.setContent(Files.readAllBytes(file.toPath()));
		return container;
	}

	/** Runs a generate node: its plan goes to the server, and its output fields are asked for. */
	public static void runGenerate(FeatureImpl node, ExtensionObjectPeer peer, PrintStream out) {
		peer.onExtensionObjectEvent(new DefaultExtensionObjectEvent(ExtensionObjectEventType.serverPreExecution, null));
		DefaultContainer plan = (DefaultContainer) node.getContainer("InputXML");
		out.println("Plan:");
		out.println(plan == null ? "(none)" : new String(plan.getContent(), StandardCharsets.UTF_8));
		List<DataModelOperation> fields = ((OutputDataModelProvider) peer).getDataModelOperations(null, node);
		out.println("Output fields:");
		if (fields == null) {
			out.println("(none: the node's data model failed)");
			return;
		}
		for (DataModelOperation operation : fields) {
			AddFieldImpl field = (AddFieldImpl) operation;
			out.println("  " + field.getFieldName() + "  " + field.getField().getStorageType() + "  "
					+ field.getField().getMeasurementType());
		}
	}

	/**
	 * A fit node's run: the generate node it made is started and handed to the fit node's peer, which keeps
	 * the first run's node and refits it with a later run's. Gives the started node's peer.
	 */
	public static ExtensionObjectPeer fitNodeRun(ExtensionObjectPeer fitPeer, FeatureImpl generateNode) {
		ExtensionObjectPeer peer = startNode(generateNode);
		fitPeer.onExtensionObjectEvent(new DefaultExtensionObjectEvent(ExtensionObjectEventType.serverPostExecution, generateNode));
		return peer;
	}

	/** The evaluation node's input changed: it picks its target field from the new data model. */
	public static String evaluationTarget(List<String> fieldNames) {
		FeatureImpl node = newNode("mcsimu_eval");
		DataModelImpl dataModel = new DataModelImpl();
		for (String name : fieldNames) {
			dataModel.addField(new FieldImpl(name));
		}
		startNode(node).onExtensionObjectEvent(new DefaultExtensionObjectEvent(ExtensionObjectEventType.inputDataModelChanged, dataModel));
		return (String) node.getProperty("mcsimu_eval.TargetField");
	}

	private static File[] documents(String argument) {
		String[] files = argument.split(",");
		return new File[] { new File(files[0]), files.length > 1 ? new File(files[1]) : null };
	}

	public static void main(String[] args) throws Exception {
		String command = args.length > 1 ? args[0] : "";
		switch (command) {
			case "generate": {
				FeatureImpl node = fitRun(new File(args[1]), args.length > 2 ? new File(args[2]) : null);
				runGenerate(node, startNode(node), System.out);
				break;
			}
			case "fit": {
				ExtensionObjectPeer fitPeer = startNode(newNode("mcsimu_df"));
				FeatureImpl node = null;
				ExtensionObjectPeer peer = null;
				for (int i = 1; i < args.length; i++) {
					File[] documents = documents(args[i]);
					FeatureImpl made = fitRun(documents[0], documents[1]);
					ExtensionObjectPeer madePeer = fitNodeRun(fitPeer, made);
					if (node == null) {
						node = made;
						peer = madePeer;
					}
				}
				runGenerate(node, peer, System.out);
				break;
			}
			case "dialog":
				NodeWindow.open(args);
				break;
			case "eval-output":
				OutputWindow.open(args);
				break;
			case "eval-target": {
				List<String> names = new ArrayList<String>();
				if (args.length == 2 && new File(args[1]).isFile()) {
					NodeList fields = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new File(args[1]))
							.getElementsByTagName("Field");
					for (int i = 0; i < fields.getLength(); i++) {
						names.add(((Element) fields.item(i)).getAttribute("name"));
					}
				} else {
					for (String name : String.join(",", Arrays.copyOfRange(args, 1, args.length)).split(",")) {
						if (!name.trim().isEmpty()) {
							names.add(name.trim());
						}
					}
				}
				System.out.println("mcsimu_eval.TargetField = " + evaluationTarget(names));
				break;
			}
			default:
				System.err.println("usage: PlainHost generate <fit StatXML> [<DataModelXML>]\n"
						+ "       PlainHost fit <StatXML>[,<DataModelXML>] [<StatXML of a later run>[,<DataModelXML>]]\n"
						+ "       PlainHost dialog mcsimu_gen [<StatXML>[,<DataModelXML>]] | mcsimu_df <StatXML>...\n"
						+ "       PlainHost eval-output [--dialog] <stats XML> <field set> [<iteration field>]\n"
						+ "       PlainHost eval-target <field name>[, <field name>...] | <DataModelXML>");
				System.exit(2);
		}
	}
}
