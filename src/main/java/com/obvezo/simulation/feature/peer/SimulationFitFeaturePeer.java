/*
 * Tracks the generate-node feature produced by server runs. The first serverPostExecution event's
 * feature is stored. Each later one passes the stored node and the new event's feature to
 * PropertyUpdater, so one node is kept and updated rather than replaced. All other event types are
 * ignored.
 */
package com.obvezo.simulation.feature.peer;

import com.obvezo.core.extension.feature.FeatureImpl;
import com.obvezo.core.property.DefaultPropertySetProvider;
import com.obvezo.framework.common.core.Properties;
import com.obvezo.framework.common.extension.ExtensionObject;
import com.obvezo.framework.common.extension.ExtensionObjectContext;
import com.obvezo.framework.common.extension.ExtensionObjectEvent;
import com.obvezo.framework.common.extension.Feature;
import com.obvezo.framework.common.extension.spi.ExtensionObjectPeer;
import com.obvezo.simulation.updater.PropertyUpdater;
import com.obvezo.simulation.util.Copyright;

@Copyright("Licensed Materials - Property of Example Vendor")
public class SimulationFitFeaturePeer implements ExtensionObjectPeer
{
	private FeatureImpl feature; 

	/**
	 * Set once and never cleared by the code shown, so it lasts for the lifetime of the peer.
	 */
	private Feature generateNode;


	public SimulationFitFeaturePeer()
	{

	}
	
	private DefaultPropertySetProvider getFeature() 
	{
		return feature;
	}
	
	
	@Override
	public void disposeExtensionObject() {

		
	}
	
	@Override
	public void initExtensionObject(ExtensionObject feature, Properties properties, ExtensionObjectContext context) {

		// The extension object must be a FeatureImpl, or this cast throws.
		this.feature = (FeatureImpl) feature;

	}

	@Override
	public void onExtensionObjectEvent(ExtensionObjectEvent event) {
		switch (event.getEventType()) {
			// A run made a generate node: the first run's node is kept, later runs refit it.
			case serverPostExecution:
				if (generateNode == null) {
					// The event data must be a Feature, or this cast throws.
					generateNode = (Feature) event.getEventData();
				} else {
					new PropertyUpdater().updateProperties(generateNode, (Feature) event.getEventData());
				}
				break;
			default:
				break;
		}
	}
	
}
