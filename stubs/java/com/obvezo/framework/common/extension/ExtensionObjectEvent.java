// Stand-in for the host application's API: event sent to a feature peer.
package com.obvezo.framework.common.extension;

public interface ExtensionObjectEvent {
	ExtensionObjectEventType getEventType();
	Object getEventData();
}
