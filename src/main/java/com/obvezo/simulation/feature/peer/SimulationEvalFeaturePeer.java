/*
 * Reacts to changes in the input data model by finding a generated field whose name points at
 * another field that exists. It walks the fields in natural ascending order and stores the first
 * matching name in the feature property mcsimu_eval.TargetField. If no field matches, the property
 * is left as it was; every event type other than an input data model change is ignored.
 */
package com.obvezo.simulation.feature.peer;

import com.obvezo.core.extension.feature.FeatureImpl;
import com.obvezo.framework.common.core.Properties;
import com.obvezo.framework.common.data.DataModel;
import com.obvezo.framework.common.data.Field;
import com.obvezo.framework.common.data.FieldSortDirection;
import com.obvezo.framework.common.data.FieldSortMode;
import com.obvezo.framework.common.extension.ExtensionObject;
import com.obvezo.framework.common.extension.ExtensionObjectContext;
import com.obvezo.framework.common.extension.ExtensionObjectEvent;
import com.obvezo.framework.common.extension.spi.ExtensionObjectPeer;
import com.obvezo.simulation.util.Copyright;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

@Copyright("Licensed Materials - Property of Example Vendor")
public class SimulationEvalFeaturePeer implements ExtensionObjectPeer
{
	FeatureImpl feature;
	static List<String> prefixList = new ArrayList<String>();
	static{
		prefixList.add("$N");
		prefixList.add("$C");
		prefixList.add("$R");
		prefixList.add("$L");
		prefixList.add("$E");
		prefixList.add("$M");
	}
	
	@Override
	public void disposeExtensionObject() {

		
	}
	
	@Override
	public void initExtensionObject(ExtensionObject feature, Properties properties, ExtensionObjectContext context) {

		// The peer must be attached to a FeatureImpl, or this cast throws.
		this.feature = (FeatureImpl) feature;
	}

	@Override
	public void onExtensionObjectEvent(ExtensionObjectEvent event)
	{
		switch (event.getEventType()) 
		{
			case inputDataModelChanged:
			{
				handleInputDataModelChanged( event);
				break;
			}
		}
	}
	
	private void handleInputDataModelChanged( ExtensionObjectEvent event )
	{
		DataModel dataModel = (DataModel) event.getEventData();

		Iterator<Field> it = dataModel.fieldIterator(FieldSortMode.natural,
				FieldSortDirection.ascending, false);

		while (it.hasNext())
		{
			Field field = it.next();
			String name = field.getFieldName();
			// Keeps names that start with "$", are at least 4 characters long and do not have "C",
			// "P", "RP" or "AP" at index 2; for example "$N-Sales" passes, while "$NC-Sales" is
			// skipped.
			if (!name.startsWith("$") || name.length()<4 
					|| name.startsWith("C", 2)
					|| name.startsWith("P", 2)
					|| name.startsWith("RP", 2)
					|| name.startsWith("AP", 2))
				continue;
			// The text after the first hyphen is the target name, so "$N-Sales" targets "Sales";
			// names without a hyphen are skipped.
			int prefixMarker = name.indexOf('-');
			if (prefixMarker == -1)
				continue;
			String targetName = name.substring(prefixMarker + 1);
			if (dataModel.containsField(targetName))
			{
				feature.setProperty("mcsimu_eval.TargetField",
						field.getFieldName());
				// Stops at the first match, so later qualifying fields never override it.
				break;
			}

		}
	}
	
}
