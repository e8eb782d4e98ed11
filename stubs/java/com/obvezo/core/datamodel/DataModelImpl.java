// Stand-in for the host application's API: data model holding a list of fields.
package com.obvezo.core.datamodel;

import com.obvezo.framework.common.data.DataModel;
import com.obvezo.framework.common.data.Field;
import com.obvezo.framework.common.data.FieldSortDirection;
import com.obvezo.framework.common.data.FieldSortMode;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class DataModelImpl implements DataModel {
	private final List<Field> fields = new ArrayList<Field>();
	public DataModelImpl() {}
	public DataModelImpl(List<? extends Field> fields) { this.fields.addAll(fields); }
	public void addField(Field field) { fields.add(field); }
	@Override
	public Iterator<Field> fieldIterator(FieldSortMode mode, FieldSortDirection direction, boolean flag) { return new ArrayList<Field>(fields).iterator(); }
	@Override
	public boolean containsField(String name) {
		for (Field field : fields) if (field.getFieldName().equals(name)) return true;
		return false;
	}
}
