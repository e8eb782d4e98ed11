// Stand-in for the visualization library: a <text> of a label.
package com.spss.vis.specification.label;

import com.spss.vis.specification.Specification;

public class TextSpecification extends Specification {
	public TextSpecification() {
		super("text");
	}

	TextSpecification(String text) {
		this();
		setContent(text);
	}

	public String getText() {
		return content();
	}
}
