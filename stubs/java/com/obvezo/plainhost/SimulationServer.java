// Stand-in for the simulation server: the interactor "mcsimu_gen" that answers GetDataModel with the
// fields a generate run would produce, computed from the plan XML and the request properties it is sent.
package com.obvezo.plainhost;

import com.obvezo.framework.common.core.Properties;
import com.obvezo.framework.common.extension.interaction.Interactor;

import java.io.ByteArrayInputStream;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class SimulationServer implements Interactor {

	private final String moduleId;

	public SimulationServer(String moduleId) {
		this.moduleId = moduleId;
	}

	public void initInteractor() {
	}

	public void disposeInteractor() {
	}

	public String getModuleID() {
		return moduleId;
	}

	public byte[] request(String requestName, Properties properties, byte[] data) {
		if (!"GetDataModel".equals(requestName)) {
			throw new IllegalArgumentException("unknown request " + requestName);
		}
		try {
			return getDataModel(properties, data).getBytes(StandardCharsets.UTF_8);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/** One Field per InputFieldList entry, in that order, typed from the plan's fields. */
	static String getDataModel(Properties properties, byte[] planXml) throws Exception {
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		Document plan = factory.newDocumentBuilder().parse(new ByteArrayInputStream(planXml));
		Map<String, Deque<String[]>> types = new HashMap<String, Deque<String[]>>();
		NodeList simulated = plan.getElementsByTagName("SimulatedField");
		for (int i = 0; i < simulated.getLength(); i++) {
			Element field = (Element) simulated.item(i);
			String level = field.getAttribute("measurementLevel");
			type(types, field.getAttribute("name"), storage(field.getAttribute("valueType")),
					"categorical".equals(level) ? "nominal" : "ordinal".equals(level) ? "ordinal" : "continuous");
		}
		NodeList fixed = plan.getElementsByTagName("FixedField");
		for (int i = 0; i < fixed.getLength(); i++) {
			Element field = (Element) fixed.item(i);
			String storage = storage(field.getAttribute("valueType"));
			type(types, field.getAttribute("name"), storage, "string".equals(storage) ? "nominal" : "continuous");
		}
		if (Boolean.TRUE.equals(properties.getProperty("CreateIterations"))) {
			type(types, String.valueOf(properties.getProperty("ItearationFieldName")), "integer", "nominal");
		}

		Document reply = factory.newDocumentBuilder().newDocument();
		Element fields = reply.createElement("Fields");
		reply.appendChild(fields);
		for (Object name : (List<?>) properties.getProperty("InputFieldList")) {
			String[] type = types.containsKey(name) ? types.get(name).poll() : null;
			if (type == null) {
				throw new IllegalArgumentException("no field " + name + " in the plan");
			}
			Element field = reply.createElement("Field");
			field.setAttribute("name", name.toString());
			field.setAttribute("storage", type[0]);
			field.setAttribute("measure", type[1]);
			field.setAttribute("role", "input");
			fields.appendChild(field);
		}
		StringWriter out = new StringWriter();
		TransformerFactory.newInstance().newTransformer().transform(new DOMSource(reply), new StreamResult(out));
		return out.toString();
	}

	/** Fields of the same name are typed in the order they stand in the plan. */
	private static void type(Map<String, Deque<String[]>> types, String name, String storage, String measure) {
		types.computeIfAbsent(name, key -> new ArrayDeque<String[]>()).add(new String[] { storage, measure });
	}

	/** The plan writes real numbers as double; the other value types are the host's storage names. */
	private static String storage(String valueType) {
		return "double".equals(valueType) ? "real" : valueType.toLowerCase();
	}
}
