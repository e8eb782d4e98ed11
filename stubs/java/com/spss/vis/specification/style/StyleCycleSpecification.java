// Stand-in for the visualization library: a <styleCycle> whose <style> children are used in turn.
package com.spss.vis.specification.style;

import com.spss.vis.specification.Specification;

public class StyleCycleSpecification extends Specification {
	public StyleCycleSpecification() {
		super("styleCycle");
	}
}
