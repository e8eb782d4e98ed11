// Stand-in for the visualization library: one part of a drawn chart (type, subtype, shape, specification).
package com.spss.vis.component.hit;

import java.awt.Shape;

public class HitInfo {
	private final String type;
	private final String subType;
	private final Shape shape;
	private final Object specification;

	public HitInfo(String type, String subType, Shape shape, Object specification) {
		this.type = type;
		this.subType = subType;
		this.shape = shape;
		this.specification = specification;
	}

	public String getType() {
		return type;
	}

	public String getSubType() {
		return subType;
	}

	public Shape[] getShapes() {
		return new Shape[] { shape };
	}

	/** The specification node drawn here (the LineGuideSpecification of a guide). */
	public Object getSpecification() {
		return specification;
	}
}
