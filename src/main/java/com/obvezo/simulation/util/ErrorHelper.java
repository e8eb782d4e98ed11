package com.obvezo.simulation.util;

import com.obvezo.framework.common.core.ResourceProvider;

/**
 * Turns a message the server sends to the interactor into the text kept as the node's error.
 */
public class ErrorHelper {

	/**
	 * The server's message is kept as it came; an empty message gives no error.
	 */
	public static String getErrorMessage(ResourceProvider resourceProvider, String message) {
		// Whitespace-only counts as empty and gives null; otherwise surrounding whitespace is
		// trimmed.
		if (message == null || message.trim().isEmpty()) {
			return null;
		}
		return message.trim();
	}
}
