// Stand-in for the visualization library: a length such as "1", "2px" or "75%".
package com.spss.vis.specification;

public class Length {
	private final String text;

	public Length(String text) {
		this.text = text.trim();
	}

	/** The number without its unit. */
	public double getValue() {
		return Double.parseDouble(text.replaceAll("[a-zA-Z%]+$", ""));
	}

	@Override
	public String toString() {
		return text;
	}
}
