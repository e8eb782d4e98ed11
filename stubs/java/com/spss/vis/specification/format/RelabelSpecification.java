// Stand-in for the visualization library: a <relabel from="..." to="..."/> of a format.
package com.spss.vis.specification.format;

import com.spss.vis.specification.Specification;

public class RelabelSpecification extends Specification {
	public RelabelSpecification() {
		super("relabel");
	}

	public String getFrom() {
		return get("from");
	}

	public String getTo() {
		return get("to");
	}
}
