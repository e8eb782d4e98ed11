// Stand-in for the host application's API: field of a data model.
package com.obvezo.core.datamodel;

import com.obvezo.framework.common.data.Field;
import com.obvezo.framework.common.data.MeasurementType;
import com.obvezo.framework.common.data.StorageType;

public class FieldImpl implements Field {
	private final String name;
	private final StorageType storageType;
	private final MeasurementType measurementType;
	public FieldImpl(String name) { this(name, null, null); }
	public FieldImpl(String name, StorageType storageType, MeasurementType measurementType) { this.name = name; this.storageType = storageType; this.measurementType = measurementType; }
	@Override
	public String getFieldName() { return name; }
	public StorageType getStorageType() { return storageType; }
	public MeasurementType getMeasurementType() { return measurementType; }
	@Override
	public String toString() { return name + "(" + storageType + "/" + measurementType + ")"; }
}
