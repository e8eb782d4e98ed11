// Stand-in for the visualization library: a graphic element (interval, line, area, point, ...).
package com.spss.vis.specification.element;

import com.spss.vis.specification.Specification;
import com.spss.vis.specification.data.VariableSpecification;

public class ElementSpecification extends Specification {
	public ElementSpecification() {
		super("interval");
	}

	/** The variable its <x variable="..."/> child names, or null. */
	public VariableSpecification getX() {
		return variable("x");
	}

	public VariableSpecification getY() {
		return variable("y");
	}

	private VariableSpecification variable(String axis) {
		Specification s = lookup(childAttribute(axis, "variable"));
		return s instanceof VariableSpecification ? (VariableSpecification) s : null;
	}
}
