/*
 * JUnit tests that run a fit node a second time against the node built by its first run, through
 * the PlainHost test harness. Helpers build Normal field entries, read a node's fields list, its
 * field names and means, and edit field attributes the way the dialog does. Each test starts a
 * fresh mcsimu_df peer, fits once, changes settings, fits again with other data, and checks which
 * values are kept and which are replaced.
 */
package com.obvezo.simulation.feature.peer;

import static com.obvezo.simulation.feature.peer.SimulationGenFeaturePeerTest.field;
import static com.obvezo.simulation.feature.peer.SimulationGenFeaturePeerTest.fitNode;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.obvezo.core.extension.feature.FeatureImpl;
import com.obvezo.framework.common.core.Structure;
import com.obvezo.framework.common.extension.spi.ExtensionObjectPeer;
import com.obvezo.plainhost.PlainHost;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/** A fit node run again: its later run refits the generate node of its first run. */
public class SimulationFitFeaturePeerTest {

	/**
	 * Builds a field with a Normal distribution of the given mean and a standard deviation of 2,
	 * using the shared field helper.
	 */
	static String normal(String name, String mean) {
		return field(name, "double", "continuous", "<Normal><Parameters mean=\"" + mean + "\" stddev=\"2\"/></Normal>");
	}

	@SuppressWarnings("unchecked")
	static List<Structure> fields(FeatureImpl node) {
		return (List<Structure>) node.getProperty("fields");
	}

	static List<String> names(FeatureImpl node) {
		List<String> names = new ArrayList<String>();
		for (Structure field : fields(node)) {
			names.add((String) field.getAttributeValue("fieldname"));
		}
		return names;
	}

	static String mean(FeatureImpl node, String name) {
		for (Structure field : fields(node)) {
			if (field.getAttributeValue("fieldname").equals(name)) {
				// The mean is read as the first entry of the distribution's params list.
				Structure mean = (Structure) ((List<?>) ((Structure) field.getAttributeValue("distribution")).getAttributeValue("params")).get(0);
				return (String) mean.getAttributeValue("paramvalue");
			}
		}
		return null;
	}

	/** Sets an attribute of a field of the node, as the dialog does. */
	static void set(FeatureImpl node, String name, int attribute, Object value) {
		List<Structure> fields = fields(node);
		for (int i = 0; i < fields.size(); i++) {
			if (fields.get(i).getAttributeValue("fieldname").equals(name)) {
				// The structure returned by changeAttributeValue replaces the entry in the node's
				// list.
				fields.set(i, fields.get(i).changeAttributeValue(attribute, value));
			}
		}
	}

	@Test
	public void secondRunUpdatesTheFirstRunsNode() throws Exception {
		ExtensionObjectPeer fitPeer = PlainHost.startNode(PlainHost.newNode("mcsimu_df"));
		FeatureImpl first = fitNode(normal("x", "10") + normal("y", "5"), null);
		// The first fit's peer is kept so that the first node can be run again after the second
		// fit.
		ExtensionObjectPeer peer = PlainHost.fitNodeRun(fitPeer, first);
		String before = SimulationGenFeaturePeerTest.run(first, peer);
		PlainHost.fitNodeRun(fitPeer, fitNode(normal("x", "20") + normal("n", "7"), null));
		String after = SimulationGenFeaturePeerTest.run(first, peer);
		// Before the refit the output lists x and y; afterwards the first node's output carries
		// x's new mean of 20.0 and lists n in place of y.
		assertTrue(before, before.endsWith("  x  real  continuous\n  y  real  continuous\n"));
		assertTrue(after, after.contains("<Parameters mean=\"20.0\" stddev=\"2.0\"/>"));
		assertTrue(after, after.endsWith("  x  real  continuous\n  n  real  continuous\n"));
	}

	@Test
	public void lockedFieldsStayUnlockedOnesFollowTheRefit() throws Exception {
		ExtensionObjectPeer fitPeer = PlainHost.startNode(PlainHost.newNode("mcsimu_df"));
		FeatureImpl node = fitNode(normal("x", "10") + normal("y", "5") + normal("z", "1") + normal("w", "3"), null);
		PlainHost.fitNodeRun(fitPeer, node);
		set(node, "x", 2, true);
		set(node, "w", 2, true);
		// Refit data has x at 99, y at 50 and a new n, and has no z or w.
		PlainHost.fitNodeRun(fitPeer, fitNode(normal("x", "99") + normal("y", "50") + normal("n", "7"), null));
		// The flagged fields x and w stay although w is absent from the refit data; z, unflagged
		// and absent, is dropped; n is appended; flagged x keeps 10 while y takes the refit mean
		// of 50.
		assertEquals(List.of("x", "y", "w", "n"), names(node));
		assertEquals("10", mean(node, "x"));
		assertEquals("50", mean(node, "y"));
		assertEquals(List.of("x", "y", "w", "n"), node.getProperty("mcsimu_gen.InputFieldList"));
		assertEquals(true, node.getProperty("refitted"));
	}

	@Test
	public void minAndMaxAreKeptOnlyWhenNotClearMinMax() throws Exception {
		for (boolean keep : new boolean[] { false, true }) {
			ExtensionObjectPeer fitPeer = PlainHost.startNode(PlainHost.newNode("mcsimu_df"));
			FeatureImpl node = fitNode(normal("x", "10") + normal("y", "5"), null);
			PlainHost.fitNodeRun(fitPeer, node);
			// notClearMinMax decides whether the min of 1 and max of 20 typed on x survive the
			// refit; the refit mean of 12 is taken either way.
			node.setProperty("notClearMinMax", keep);
			set(node, "x", 4, "1");
			set(node, "x", 5, "20");
			PlainHost.fitNodeRun(fitPeer, fitNode(normal("x", "12") + normal("y", "5"), null));
			assertEquals("12", mean(node, "x"));
			assertEquals(keep ? "1" : "", fields(node).get(0).getAttributeValue("min"));
			assertEquals(keep ? "20" : "", fields(node).get(0).getAttributeValue("max"));
		}
	}

	@Test
	public void correlationsAreTakenOnlyWhenRefitCorrelations() throws Exception {
		for (boolean refit : new boolean[] { false, true }) {
			ExtensionObjectPeer fitPeer = PlainHost.startNode(PlainHost.newNode("mcsimu_df"));
			FeatureImpl node = fitNode(normal("x", "10") + normal("y", "5"), null);
			PlainHost.fitNodeRun(fitPeer, node);
			node.setProperty("refitCorrelations", refit);
			// kept holds the node's correlations before the refit, and the identity check shows
			// which object the node ends up holding.
			Object kept = node.getProperty("correlations");
			FeatureImpl fresh = fitNode(normal("x", "10") + normal("y", "5"), null);
			PlainHost.fitNodeRun(fitPeer, fresh);
			assertTrue(node.getProperty("correlations") == (refit ? fresh.getProperty("correlations") : kept));
		}
	}
}
