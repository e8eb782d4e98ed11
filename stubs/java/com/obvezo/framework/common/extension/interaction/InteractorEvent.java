// Stand-in for the host application's API: asynchronous message from the server.
package com.obvezo.framework.common.extension.interaction;

public interface InteractorEvent {
	byte[] getMessage();
}
