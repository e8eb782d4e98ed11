// Stand-in for the visualization library: a <label> with its <text> parts.
package com.spss.vis.specification.label;

import com.spss.vis.specification.LabelPurposeType;
import com.spss.vis.specification.Specification;
import com.spss.vis.specification.style.FrameStyle;
import com.spss.vis.specification.style.StyleSpecification;

public class LabelSpecification extends Specification {
	public LabelSpecification() {
		super("label");
	}

	public LabelSpecification(String text) {
		this();
		add(new TextSpecification(text));
	}

	/** The stand-in draws only the text of label frames, in black, so label styles are not kept. */
	public void setStyle(StyleSpecification style) {
	}

	public void setTextFrameStyle(FrameStyle style) {
	}

	/** From the purpose attribute, or null. */
	public LabelPurposeType getLabelPurpose() {
		for (LabelPurposeType type : LabelPurposeType.values())
			if (type.name().equalsIgnoreCase(get("purpose")))
				return type;
		return null;
	}

	public TextSpecification[] getTextSpecifications() {
		return childrenOfType(TextSpecification.class);
	}
}
