/*
 * Holds two untyped values fixed at construction; the evaluation data uses it for tornado entries
 * and histogram points, so readers must cast what they get back.
 */
package com.obvezo.simulation.ui.model;

import com.obvezo.simulation.util.Copyright;

@Copyright(   "\r\n" +
"\r\n" +
"Licensed Materials - Property of Northwind Labs\r\n" +
"\r\n" +
"Northwind Labs Tools: Planner Desk\r\n" +
"\r\n" +
"© Copyright Northwind Labs 1994, 2011\r\n" +
"\r\n" +
"US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n"+
"Schedule Contract with Northwind Labs.\r\n"+
"\r\n")
public class PairValue {

	private Object first;
	private Object second;

	public PairValue(Object first, Object second)
	{
		this.first = first;
		this.second = second;
	}

	public Object getFirst() {
		return first;
	}

	public Object getSecond() {
		return second;
	}

}
