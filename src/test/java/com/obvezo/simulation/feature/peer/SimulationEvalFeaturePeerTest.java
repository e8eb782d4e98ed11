package com.obvezo.simulation.feature.peer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.obvezo.plainhost.PlainHost;

import java.util.List;

import org.junit.Test;

/** The evaluation node picks its target when its input data model changes. */
public class SimulationEvalFeaturePeerTest {

	@Test
	public void targetIsTheFirstPredictionOfAnInputField() {
		// "$R-Profit" is the first prediction whose suffix names an input field, so the later
		// "$C-Volume" is not chosen.
		assertEquals("$R-Profit", PlainHost.evaluationTarget(List.of("Volume", "Profit", "$R-Profit", "$C-Volume")));
	}

	@Test
	public void confidenceProbabilityAndUnmatchedFieldsAreSkipped() {
		assertEquals("$N-Income", PlainHost.evaluationTarget(List.of("Income", "$NC-Income", "$NRP-Income", "$N-Income")));
		assertEquals("$C-Churn", PlainHost.evaluationTarget(List.of("Churn", "$C-Churn", "$CC-Churn")));
		// "$RVolume" has no hyphen, "$R-Cost" names no input field and "$-" has no prefix, so
		// nothing matches and the result is null.
		assertNull(PlainHost.evaluationTarget(List.of("Volume", "$LP-Volume", "$LAP-Volume", "$RVolume", "$R-Cost", "$-")));
	}
}
