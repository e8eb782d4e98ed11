/*
 * Distribution subclass with an empty body, so every behaviour it has is inherited unchanged from
 * the Distribution base class.
 */
package com.obvezo.simulation.adapter;

import com.obvezo.simulation.util.Copyright;

@Copyright("\r\n\r\nLicensed Materials - Property of Northwind\r\n\r\nNorthwind SPSS Products: Modeler Common\r\n\r\n\u00a9 Copyright Northwind Corp. 1994, 2013\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Northwind Corp.\r\n\r\n")
public class DistNoneAdapter extends Distribution {

}
