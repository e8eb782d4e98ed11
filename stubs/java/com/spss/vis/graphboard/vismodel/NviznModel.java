// Stand-in for the visualization library: the model of a graphboard (the chart's specification and the listeners).
package com.spss.vis.graphboard.vismodel;

import com.spss.vis.specification.VisualizationSpecification;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

public class NviznModel {
	private final List<NviznModelEventListener> listeners = new ArrayList<>();
	private final Consumer<VisualizationSpecification> onBase;
	private VisualizationSpecification specification;

	/** onBase shows each new specification (the graphboard). */
	public NviznModel(Consumer<VisualizationSpecification> onBase) {
		this.onBase = onBase;
	}

	public void addListener(NviznModelEventListener listener) {
		listeners.add(listener);
	}

	public void removeListener(NviznModelEventListener listener) {
		listeners.remove(listener);
	}

	/** Reads the vizml text as the chart to show. */
	public void setBase(String vizml, boolean reset) throws NviznModelException {
		try {
			specification = new VisualizationSpecification(new StringReader(vizml));
		} catch (IOException e) {
			throw new NviznModelException("unreadable vizml", e);
		}
		onBase.accept(specification);
	}

	/** The specification of the chart shown, with the changes made to it; null before setBase. */
	public VisualizationSpecification getVisualizationSpecification() {
		return specification;
	}

	/** Tells every listener (a copy of the list, so listeners may add or remove themselves). */
	public void fire(int type) {
		NviznModelEvent event = new NviznModelEvent(type);
		for (NviznModelEventListener listener : new ArrayList<>(listeners))
			listener.modelChanged(event);
	}
}
