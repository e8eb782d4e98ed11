/*
 * Marker interface with no members; Distribution.getMeasurementLevel reports the ordinal level for
 * implementers that match neither earlier check.
 */
package com.obvezo.simulation.adapter;

import com.obvezo.simulation.util.Copyright;

@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: Shared Components\r\n\r\n\u00a9 Copyright Example Corp. 1994, 2013\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
public interface OrdinalDist {

}
