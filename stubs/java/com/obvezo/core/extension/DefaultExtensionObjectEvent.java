// Stand-in for the host application's API: plain feature-peer event.
package com.obvezo.core.extension;

import com.obvezo.framework.common.extension.ExtensionObjectEvent;
import com.obvezo.framework.common.extension.ExtensionObjectEventType;

public class DefaultExtensionObjectEvent implements ExtensionObjectEvent {
	private final ExtensionObjectEventType eventType;
	private final Object eventData;
	public DefaultExtensionObjectEvent(ExtensionObjectEventType eventType, Object eventData) { this.eventType = eventType; this.eventData = eventData; }
	@Override
	public ExtensionObjectEventType getEventType() { return eventType; }
	@Override
	public Object getEventData() { return eventData; }
}
