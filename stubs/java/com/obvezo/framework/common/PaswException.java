// Stand-in for the host application's API: checked exception of the host framework.
package com.obvezo.framework.common;

public class PaswException extends Exception {
	public PaswException(String message) { super(message); }
	public PaswException(String message, Throwable cause) { super(message, cause); }
}
