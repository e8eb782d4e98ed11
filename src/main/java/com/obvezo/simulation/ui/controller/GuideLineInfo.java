/*
 * Holds one guide line's data value, its pixel x position and the hit info whose first shape
 * bounds give the chart area the line spans; the canvas reads and writes one such object for the
 * lower line and one for the upper.
 */
package com.obvezo.simulation.ui.controller;

import com.obvezo.simulation.util.Copyright;
import com.spss.vis.component.hit.HitInfo;

@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: Desktop\r\n\r\n\u00a9 Copyright Example Corp. 1994, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
public class GuideLineInfo {
	private double mValue;
	/**
	 * Stored x position; the canvas draws the line and its handle 5 pixels left of this.
	 */
	private int mXCoorPos ;
	private HitInfo mInfo;
	
	public double getValue() {
		return mValue;
	}
	public void setValue(double value) {		
		mValue = value;
	}
	
	public int getXCoorPos() {
		return mXCoorPos;
	}
	
	public void setXCoorPos(int pos) {
		mXCoorPos = pos;
	}
	
	public HitInfo getInfo() {
		return mInfo;
	}
	
	public void setInfo(HitInfo info) {
		mInfo = info;
	}
}
