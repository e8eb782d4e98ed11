// Stand-in for the visualization library: a dash aesthetic (<dash cycle="..." variable="..."/>).
package com.spss.vis.specification.aesthetic;

import com.spss.vis.specification.Specification;
import com.spss.vis.specification.style.StyleCycleSpecification;

public class DashAestheticSpecification extends Specification {
	public DashAestheticSpecification() {
		super("dash");
	}

	/** The style cycle its cycle attribute names. */
	public StyleCycleSpecification getCycle() {
		Specification s = lookup(get("cycle"));
		return s instanceof StyleCycleSpecification ? (StyleCycleSpecification) s : null;
	}
}
