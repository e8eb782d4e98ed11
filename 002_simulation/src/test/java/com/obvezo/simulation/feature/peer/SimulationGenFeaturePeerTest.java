package com.obvezo.simulation.feature.peer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.obvezo.core.extension.feature.FeatureImpl;
import com.obvezo.framework.common.core.Properties;
import com.obvezo.framework.common.extension.spi.ExtensionObjectPeer;
import com.obvezo.plainhost.PlainHost;
import com.obvezo.plainhost.SimulationServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/** The generate node as the host runs it: made by a fit run, its plan sent to the server, its fields asked for. */
public class SimulationGenFeaturePeerTest {

	private final List<String> requests = new ArrayList<String>();

	private void countRequests() {
		FeatureImpl.setInteractorFactory((feature, id, listener) -> new SimulationServer(id) {
			@Override
			public byte[] request(String name, Properties properties, byte[] data) {
				requests.add(name);
				return super.request(name, properties, data);
			}
		});
	}

	static String field(String name, String valueType, String level, String dist) {
		return "<SimulatedField name=\"" + name + "\" valueType=\"" + valueType + "\" measurementLevel=\"" + level + "\">" + dist + "</SimulatedField>";
	}

	static FeatureImpl fitNode(String fields, String dataModel) throws Exception {
		File stat = File.createTempFile("stat", ".xml");
		Files.writeString(stat.toPath(), "<StatXML><SimulatedFields>" + fields + "</SimulatedFields>"
				+ "<CorrMatrix><CorrCell colVar=\"x\" rowVar=\"y\" value=\"0.5\"/></CorrMatrix></StatXML>");
		File model = null;
		if (dataModel != null) {
			model = File.createTempFile("model", ".xml");
			Files.writeString(model.toPath(), dataModel);
		}
		return PlainHost.fitRun(stat, model);
	}

	static String run(FeatureImpl node, ExtensionObjectPeer peer) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		PlainHost.runGenerate(node, peer, new PrintStream(out, true));
		return out.toString();
	}

	@Test
	public void fitDocumentGivesPlanAndOutputFields() throws Exception {
		FeatureImpl node = fitNode(field("x", "double", "continuous", "<Normal><Parameters mean=\"10\" stddev=\"2\"/></Normal>")
				+ field("y", "double", "continuous", "<Uniform><Parameters min=\"0\" max=\"5\"/></Uniform>")
				+ field("c", "string", "categorical", "<Categorical><Category value=\"a\"><Probability value=\"0.3\"/></Category>"
						+ "<Category value=\"b\"><Probability value=\"0.7\"/></Category></Categorical>")
				+ field("x", "integer", "continuous", "<Poisson><Parameters mean=\"4\"/></Poisson>"), null);
		String out = run(node, PlainHost.startNode(node));
		assertTrue(out, out.contains("<SimulatedField name=\"x\" min=\"\" max=\"\" measurementLevel=\"continuous\" valueType=\"double\" locked=\"no\">"
				+ "<DistNormal numberOfParamSets=\"1\"><Parameters mean=\"10.0\" stddev=\"2.0\"/></DistNormal>"));
		assertTrue(out, out.contains("<Parameters min=\"0.0\" max=\"5.0\"/>"));
		assertTrue(out, out.contains("<Category value=\"b\"><Probability value=\"0.7\"/></Category>"));
		assertTrue(out, out.contains("<CorrCell rowVar=\"y\" colVar=\"x\" value=\"0.5\"/>"));
		assertTrue(out, out.endsWith("Output fields:\n  x  real  continuous\n  y  real  continuous\n  c  string  nominal\n  x_1  integer  ordinal\n"));
	}

	@Test
	public void storageComesFromTheDataModelAndEveryLevelHasItsMeasure() throws Exception {
		FeatureImpl node = fitNode(field("x", "double", "continuous", "<Normal><Parameters mean=\"10\" stddev=\"2\"/></Normal>")
				+ field("y", "double", "continuous", "<Uniform><Parameters min=\"0\" max=\"5\"/></Uniform>")
				+ field("c", "string", "categorical", "<Categorical><Category value=\"a\"><Probability value=\"1\"/></Category></Categorical>")
				+ field("o", "integer", "ordinal", "<Poisson><Parameters mean=\"4\"/></Poisson>"),
				"<Fields><Field name=\"x\" storage=\"integer\" measure=\"continuous\"/><Field name=\"y\" storage=\"real\" measure=\"continuous\"/>"
						+ "<Field name=\"o\" storage=\"integer\" measure=\"ordinal\"/></Fields>");
		String out = run(node, PlainHost.startNode(node));
		assertTrue(out, out.endsWith("  x  integer  continuous\n  y  real  continuous\n  c  string  nominal\n  o  integer  ordinal\n"));
	}

	@Test
	public void parameterSetsGiveIterationsAndOneSetSwitchesThemOff() throws Exception {
		FeatureImpl node = fitNode(field("x", "double", "continuous", "<Normal><Parameters mean=\"10,20,30\" stddev=\"2\"/></Normal>")
				+ field("y", "double", "continuous", "<Uniform><Parameters min=\"0\" max=\"5\"/></Uniform>"), null);
		String out = run(node, PlainHost.startNode(node));
		assertEquals(3, node.getProperty("iterationNumber"));
		assertEquals(true, node.getProperty("mcsimu_gen.CreateIterations"));
		assertEquals(List.of("x", "y", "Iteration"), node.getProperty("mcsimu_gen.InputFieldList"));
		assertTrue(out, out.endsWith("  Iteration  integer  nominal\n"));

		node = fitNode(field("x", "double", "continuous", "<Normal><Parameters mean=\"10\" stddev=\"2\"/></Normal>")
				+ field("y", "double", "continuous", "<Uniform><Parameters min=\"0\" max=\"5\"/></Uniform>"), null);
		out = run(node, PlainHost.startNode(node));
		assertEquals(1, node.getProperty("iterationNumber"));
		assertEquals(false, node.getProperty("mcsimu_gen.CreateIterations"));
		assertFalse(out, out.contains("Iteration"));
	}

	@Test
	public void samePlanIsNotAskedForTwiceButAChangeOrARefitIs() throws Exception {
		FeatureImpl node = fitNode(field("x", "double", "continuous", "<Normal><Parameters mean=\"10\" stddev=\"2\"/></Normal>")
				+ field("y", "double", "continuous", "<Uniform><Parameters min=\"0\" max=\"5\"/></Uniform>"), null);
		ExtensionObjectPeer peer = PlainHost.startNode(node);
		countRequests();
		run(node, peer);
		run(node, peer);
		assertEquals(1, requests.size());
		node.setProperty("mcsimu_gen.ItearationFieldName", "Run");
		node.setProperty("mcsimu_gen.CreateIterations", true);
		run(node, peer);
		assertEquals(2, requests.size());
		node.setProperty("refitted", true);
		run(node, peer);
		assertEquals(3, requests.size());
		assertEquals(false, node.getProperty("refitted"));
	}
}
