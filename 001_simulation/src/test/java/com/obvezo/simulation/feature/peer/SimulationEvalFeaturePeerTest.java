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
		assertEquals("$R-Profit", PlainHost.evaluationTarget(List.of("Volume", "Profit", "$R-Profit", "$C-Volume")));
	}

	@Test
	public void confidenceProbabilityAndUnmatchedFieldsAreSkipped() {
		assertEquals("$L-Volume", PlainHost.evaluationTarget(List.of("Volume", "Profit", "$C-Volume", "$P-Volume",
				"$RP-Volume", "$AP-Volume", "$RVolume", "$E-Cost", "$L-Volume")));
		assertNull(PlainHost.evaluationTarget(List.of("Volume", "$C-Volume", "$R-Cost", "$-")));
	}
}
