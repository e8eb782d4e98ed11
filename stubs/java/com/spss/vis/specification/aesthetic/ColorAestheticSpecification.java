// Stand-in for the visualization library: a color aesthetic (<color cycle="..." variable="..."/>).
package com.spss.vis.specification.aesthetic;

import com.spss.vis.specification.Specification;
import com.spss.vis.specification.style.StyleCycleSpecification;

public class ColorAestheticSpecification extends Specification {
	public ColorAestheticSpecification() {
		super("color");
	}

	/** The style cycle its cycle attribute names. */
	public StyleCycleSpecification getCycle() {
		Specification s = lookup(get("cycle"));
		return s instanceof StyleCycleSpecification ? (StyleCycleSpecification) s : null;
	}
}
