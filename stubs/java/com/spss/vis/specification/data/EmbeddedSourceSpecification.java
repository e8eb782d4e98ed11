// Stand-in for the visualization library: an <embeddedSource> with <names>, <types> and <row> data.
package com.spss.vis.specification.data;

import java.util.List;

public class EmbeddedSourceSpecification extends DataSpecification {
	private Object[] data;

	public EmbeddedSourceSpecification() {
		super("embeddedSource");
	}

	public String[] getNames() {
		return split(childContents("names"));
	}

	/** One array per column in names order: double[] for "double" columns, String[] otherwise. */
	public Object[] getData() {
		if (data == null) {
			String[] names = getNames();
			String[] types = split(childContents("types"));
			List<String> rows = childContents("row");
			Object[] columns = new Object[names.length];
			for (int j = 0; j < names.length; j++)
				columns[j] = j < types.length && "double".equals(types[j]) ? new double[rows.size()] : new String[rows.size()];
			for (int i = 0; i < rows.size(); i++) {
				String[] cells = rows.get(i).trim().split(";", -1);
				for (int j = 0; j < names.length; j++) {
					String cell = j < cells.length ? cells[j].trim() : null;
					if (columns[j] instanceof double[])
						((double[]) columns[j])[i] = toDouble(cell);
					else
						((String[]) columns[j])[i] = cell;
				}
			}
			data = columns;
		}
		return data;
	}

	private static String[] split(List<String> texts) {
		if (texts.isEmpty() || texts.get(0).trim().isEmpty())
			return new String[0];
		String[] parts = texts.get(0).trim().split(";", -1);
		for (int i = 0; i < parts.length; i++)
			parts[i] = parts[i].trim();
		return parts;
	}

	private static double toDouble(String cell) {
		try {
			return Double.parseDouble(cell);
		} catch (RuntimeException e) {
			return Double.NaN;
		}
	}
}
