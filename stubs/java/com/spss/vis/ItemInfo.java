// Stand-in for the visualization library: one item found by a picking processor.
package com.spss.vis;

import java.util.Map;

public class ItemInfo {
	/** Key of the String[] of data coordinates (x, y) of the picked point. */
	public static final String COORDINATES_KEY = "coordinates";

	private final Map<String, Object> values;

	public ItemInfo(Map<String, Object> values) {
		this.values = values;
	}

	public Object get(String key) {
		return values.get(key);
	}
}
