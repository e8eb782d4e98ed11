/*
 * Marker interface with no members; the Bernoulli adapter implements it to be grouped as a
 * discrete distribution.
 */
package com.obvezo.simulation.adapter;

import com.obvezo.simulation.util.Copyright;

@Copyright("\r\n\r\nLicensed Materials - Property of Acme\r\n\r\nAcme Products: Modeler Common\r\n\r\n\u00A9 Copyright Acme Corp. 1994, 2013\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Acme Corp.\r\n\r\n")
public interface DiscreteDist {

}
