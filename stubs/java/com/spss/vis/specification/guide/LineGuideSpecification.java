// Stand-in for the visualization library: a <lineGuide name="..." x="..."> with its labels.
package com.spss.vis.specification.guide;

import com.spss.vis.specification.DataValue;
import com.spss.vis.specification.Specification;
import com.spss.vis.specification.label.LabelSpecification;

public class LineGuideSpecification extends Specification {
	public LineGuideSpecification() {
		super("lineGuide");
	}

	/** The x attribute, or null when it is missing or not a number. */
	public DataValue getX() {
		try {
			return new DataValue(Double.parseDouble(get("x")));
		} catch (RuntimeException e) {
			return null;
		}
	}

	public void setX(DataValue x) {
		set("x", x == null ? null : String.valueOf(x.toDouble()));
	}

	public String getName() {
		return get("name");
	}

	public LabelSpecification[] getLabelSpecifications() {
		return childrenOfType(LabelSpecification.class);
	}

	public void addLabel(LabelSpecification label) {
		add(label);
	}
}
