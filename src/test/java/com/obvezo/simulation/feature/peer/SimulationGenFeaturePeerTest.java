/*
 * Tests the generate node as the plain host runs it. fitNode writes a StatXML, and optionally a
 * data model, to temporary files, and PlainHost.fitRun turns them into a FeatureImpl. run then
 * drives PlainHost.runGenerate with a peer from PlainHost.startNode and returns everything it
 * printed: the plan, then an "Output fields:" list. The interactor factory set on FeatureImpl
 * decides what answers the node's requests. countRequests installs one that records each request
 * name in the requests list, so a test can count how often the plan reaches the server.
 */
package com.obvezo.simulation.feature.peer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.obvezo.core.extension.feature.FeatureImpl;
import com.obvezo.framework.common.core.Properties;
import com.obvezo.framework.common.extension.interaction.Interactor;
import com.obvezo.framework.common.extension.spi.ExtensionObjectPeer;
import com.obvezo.plainhost.PlainHost;
import com.obvezo.plainhost.SimulationServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/** The generate node as the host runs it: made by a fit run, its plan sent to the server, its fields asked for. */
public class SimulationGenFeaturePeerTest {

	/**
	 * Request names, appended in call order by the interactor that countRequests installs; each
	 * request adds one entry.
	 */
	private final List<String> requests = new ArrayList<String>();

	private void countRequests() {
		// Of the factory's three arguments only the id is used, to build the server. The override
		// passes every call on to the ordinary SimulationServer, so answers are unchanged.
		FeatureImpl.setInteractorFactory((feature, id, listener) -> new SimulationServer(id) {
			@Override
			public byte[] request(String name, Properties properties, byte[] data) {
				// The name is recorded before the call is forwarded, so a request that then throws
				// is still counted.
				requests.add(name);
				return super.request(name, properties, data);
			}
		});
	}

	/**
	 * The name, value type and level go into attributes unescaped, so they must not contain a
	 * double quote or markup character.
	 */
	static String field(String name, String valueType, String level, String dist) {
		return "<SimulatedField name=\"" + name + "\" valueType=\"" + valueType + "\" measurementLevel=\"" + level + "\">" + dist + "</SimulatedField>";
	}

	static FeatureImpl fitNode(String fields, String dataModel) throws Exception {
		// The default rest is a one-cell correlation matrix of 0.5 between x and y.
		// fitDocumentGivesPlanAndOutputFields expects that cell back in the plan.
		return fitNode(fields, "<CorrMatrix><CorrCell colVar=\"x\" rowVar=\"y\" value=\"0.5\"/></CorrMatrix>", dataModel);
	}

	/** A fit run's generate node from the fields and the rest of the StatXML. */
	static FeatureImpl fitNode(String fields, String rest, String dataModel) throws Exception {
		// A data model file is written only when one is given; otherwise null is passed to fitRun
		// as the model.
		File stat = File.createTempFile("stat", ".xml");
		Files.writeString(stat.toPath(), "<StatXML><SimulatedFields>" + fields + "</SimulatedFields>" + rest + "</StatXML>");
		File model = null;
		if (dataModel != null) {
			model = File.createTempFile("model", ".xml");
			Files.writeString(model.toPath(), dataModel);
		}
		return PlainHost.fitRun(stat, model);
	}

	/**
	 * The PrintStream flushes on each write into the byte buffer, and toString decodes the buffer
	 * with the platform charset.
	 */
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
		// The plan writes each field back as a SimulatedField with empty min and max and
		// locked="no". The distribution element gets a Dist prefix and numberOfParamSets="1", and
		// the parameters are written as doubles, so mean 10 comes back as 10.0.
		String out = run(node, PlainHost.startNode(node));
		assertTrue(out, out.contains("<SimulatedField name=\"x\" min=\"\" max=\"\" measurementLevel=\"continuous\" valueType=\"double\" locked=\"no\">"
				+ "<DistNormal numberOfParamSets=\"1\"><Parameters mean=\"10.0\" stddev=\"2.0\"/></DistNormal>"));
		assertTrue(out, out.contains("<Parameters min=\"0.0\" max=\"5.0\"/>"));
		assertTrue(out, out.contains("<Category value=\"b\"><Probability value=\"0.7\"/></Category>"));
		// In the plan the cell's attributes come back with rowVar before colVar, the reverse of
		// the input order.
		assertTrue(out, out.contains("<CorrCell rowVar=\"y\" colVar=\"x\" value=\"0.5\"/>"));
		// Output fields map double to real and categorical to string nominal. The integer Poisson
		// field becomes integer ordinal. The second field named x is renamed x_1.
		assertTrue(out, out.endsWith("Output fields:\n  x  real  continuous\n  y  real  continuous\n  c  string  nominal\n  x_1  integer  ordinal\n"));
	}

	@Test
	public void storageComesFromTheDataModelAndEveryLevelHasItsMeasure() throws Exception {
		// The data model gives x integer storage, overriding its double valueType. c is absent
		// from the model and still gets string nominal.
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
		// The mean "10,20,30" holds three parameter sets. They give iterationNumber 3, turn
		// CreateIterations on, and append an Iteration field to the input list and the output.
		FeatureImpl node = fitNode(field("x", "double", "continuous", "<Normal><Parameters mean=\"10,20,30\" stddev=\"2\"/></Normal>")
				+ field("y", "double", "continuous", "<Uniform><Parameters min=\"0\" max=\"5\"/></Uniform>"), null);
		String out = run(node, PlainHost.startNode(node));
		assertEquals(3, node.getProperty("iterationNumber"));
		assertEquals(true, node.getProperty("mcsimu_gen.CreateIterations"));
		assertEquals(List.of("x", "y", "Iteration"), node.getProperty("mcsimu_gen.InputFieldList"));
		assertTrue(out, out.endsWith("  Iteration  integer  nominal\n"));

		// With one value in every parameter the node goes back to a single iteration, and no
		// Iteration field appears.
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
		// The counting factory is installed after startNode, so only the runs below are counted.
		countRequests();
		run(node, peer);
		// The node is unchanged on the second run, so its plan is not sent again and the count
		// stays at 1.
		run(node, peer);
		assertEquals(1, requests.size());
		// Renaming the iteration field and turning iterations on changes the plan, so the next run
		// sends a second request.
		node.setProperty("mcsimu_gen.ItearationFieldName", "Run");
		node.setProperty("mcsimu_gen.CreateIterations", true);
		run(node, peer);
		assertEquals(2, requests.size());
		// The refitted flag forces a request even without a change to the plan, and the run sets
		// the flag back to false.
		node.setProperty("refitted", true);
		run(node, peer);
		assertEquals(3, requests.size());
		assertEquals(false, node.getProperty("refitted"));
	}

	/** The fitted contingency table names its factors in the order of each cell's categories. */
	@Test
	public void contingencyTableKeepsItsFactorsInTheOrderOfItsCells() throws Exception {
		String categories = "<Categorical><Category value=\"p\"><Probability value=\"0.5\"/></Category><Category value=\"q\"><Probability value=\"0.5\"/></Category></Categorical>";
		// The second field's categories come from replacing 'p' with 'y', giving y and q. The
		// single cell uses y and p, matching the factor order b, a.
		FeatureImpl node = fitNode(field("a", "string", "categorical", categories) + field("b", "string", "categorical", categories.replace('p', 'y')),
				"<ContingencyTable numOfCrossProbValues=\"1\" numOfCrossFactors=\"2\"><CrossFactors><Factor name=\"b\"/><Factor name=\"a\"/></CrossFactors>"
						+ "<TableCell probability=\"1\"><CrossCategory category=\"y\"/><CrossCategory category=\"p\"/></TableCell></ContingencyTable>", null);
		// The fitted contingency table goes into the plan only while this property is true.
		node.setProperty("useFittedContingencyTable", true);
		String out = run(node, PlainHost.startNode(node));
		assertTrue(out, out.contains("<Factor name=\"b\"/><Factor name=\"a\"/>"));
		assertTrue(out, out.contains("<CrossCategory category=\"y\"/><CrossCategory category=\"p\"/>"));
	}

	/** A correlation cell without a value reads as 0, and the rest of the fit is read. */
	@Test
	public void correlationCellWithoutValueReadsAsZero() throws Exception {
		// The cell has a p attribute but no value attribute.
		FeatureImpl node = fitNode(field("x", "double", "continuous", "<Normal><Parameters mean=\"10\" stddev=\"2\"/></Normal>")
				+ field("y", "double", "continuous", "<Uniform><Parameters min=\"0\" max=\"5\"/></Uniform>"),
				"<CorrMatrix><CorrCell colVar=\"x\" rowVar=\"y\" p=\"0.2\"/></CorrMatrix>", null);
		String out = run(node, PlainHost.startNode(node));
		assertTrue(out, out.contains("<CorrCell rowVar=\"y\" colVar=\"x\" value=\"0.0\"/>"));
		assertTrue(out, out.endsWith("  x  real  continuous\n  y  real  continuous\n"));
	}

	/** An interactor whose start failed is not kept: the next request starts a new one. */
	@Test
	public void interactorThatFailedToStartIsStartedAgain() throws Exception {
		FeatureImpl node = fitNode(field("x", "double", "continuous", "<Normal><Parameters mean=\"10\" stddev=\"2\"/></Normal>"), null);
		ExtensionObjectPeer peer = PlainHost.startNode(node);
		// A one-element array lets the lambda count starts across calls.
		int[] starts = new int[1];
		FeatureImpl.setInteractorFactory((feature, id, listener) -> new Interactor() {
			private final SimulationServer server = new SimulationServer(id);
			private boolean started;

			public void initInteractor() throws IOException {
				// Only the first start fails; every later start succeeds.
				if (starts[0]++ == 0)
					throw new IOException("no connection");
				started = true;
			}

			public void disposeInteractor() {
			}

			public byte[] request(String name, Properties properties, byte[] data) {
				// A request to an interactor whose start failed throws.
				if (!started)
					throw new IllegalStateException("not started");
				return server.request(name, properties, data);
			}

			public String getModuleID() {
				return id;
			}
		});
		try {
			// On the first run the start fails, so the output ends at the header with no fields
			// listed.
			assertTrue(run(node, peer).endsWith("Output fields:\n"));
			// a change to the node asks again
			node.setProperty("mcsimu_gen.ItearationFieldName", "Run");
			// The changed plan makes the run ask again. A new interactor is started, and this
			// second start succeeds.
			assertTrue(run(node, peer).endsWith("Output fields:\n  x  real  continuous\n"));
		} finally {
			// Restores the plain SimulationServer factory so later tests do not get the failing
			// interactor.
			FeatureImpl.setInteractorFactory((feature, id, listener) -> new SimulationServer(id));
		}
	}

	/** A plan that can't be built stops the run instead of sending the plan of the run before. */
	@Test(expected = IllegalStateException.class)
	public void planThatCannotBeBuiltStopsTheRun() throws Exception {
		FeatureImpl node = fitNode(field("x", "double", "continuous", "<Normal><Parameters mean=\"10\" stddev=\"2\"/></Normal>"), null);
		ExtensionObjectPeer peer = PlainHost.startNode(node);
		// The first run succeeds, so a plan from an earlier run exists when the next one fails.
		run(node, peer);
		// With this property null the plan cannot be built, and the second run throws the expected
		// IllegalStateException.
		node.setProperty("useFittedContingencyTable", null);
		run(node, peer);
	}
}
