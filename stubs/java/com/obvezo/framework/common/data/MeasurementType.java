// Stand-in for the host application's API: field measurement level.
package com.obvezo.framework.common.data;

public enum MeasurementType {
	continuous, flag, nominal, ordinal, typeless
}
