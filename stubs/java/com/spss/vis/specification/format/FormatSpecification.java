// Stand-in for the visualization library: a <format> of a variable; unset parts are null.
package com.spss.vis.specification.format;

import com.spss.vis.specification.Specification;

public class FormatSpecification extends Specification {
	public FormatSpecification() {
		super("format");
	}

	public Integer getMinimumFractionDigits() {
		return integer(get("minimumFractionDigits"));
	}

	public Integer getMaximumFractionDigits() {
		return integer(get("maximumFractionDigits"));
	}

	public Boolean getUseGrouping() {
		String grouping = get("useGrouping");
		return grouping == null ? null : Boolean.valueOf(grouping);
	}

	public String getPrefix() {
		return get("prefix");
	}

	public String getSuffix() {
		return get("suffix");
	}

	private static Integer integer(String value) {
		try {
			return value == null ? null : Integer.valueOf(value.trim());
		} catch (NumberFormatException e) {
			return null;
		}
	}
}
