// Stand-in for the host application's API: kinds of feature-peer events.
package com.obvezo.framework.common.extension;

public enum ExtensionObjectEventType {
	serverPreExecution, serverNeedDisconnect, inputDataModelChanged,
	/** The node's run has finished; the event data is what it made (a fit run: its generate node). */
	serverPostExecution
}
