/*
 * Checked exception whose message is set after construction; getMessage returns only that field,
 * so it stays null until setMessage runs.
 */
package com.obvezo.simulation.exception;

import com.obvezo.simulation.util.Copyright;

@Copyright("Licensed Materials - Property of Example Vendor")
public class InvalidParameterException extends Exception
{
	@Override
	public String getMessage() {
		return message;
	}
	public void setMessage(String message) {
		this.message = message;
	}
	private static final long serialVersionUID = 1L;
	private String message;
	
}
