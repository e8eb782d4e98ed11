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

	/** The variable its <color> or <styleBy> child names, or null. */
	public VariableSpecification getColorVariable() {
		VariableSpecification color = variable("color");
		return color != null ? color : variable("styleBy");
	}

	/** The attribute (distribution, parameter, secondaryParameter) of its <distributionStatistic> child, or null. */
	public String getDistributionStatistic(String key) {
		return childAttribute("distributionStatistic", key);
	}

	private VariableSpecification variable(String child) {
		Specification s = lookup(childAttribute(child, "variable"));
		return s instanceof VariableSpecification ? (VariableSpecification) s : null;
	}
}
