// Stand-in for the host application's API: kinds of feature-peer events.
package com.obvezo.framework.common.extension;

public enum ExtensionObjectEventType {
	serverPreExecution, serverNeedDisconnect, inputDataModelChanged
}
