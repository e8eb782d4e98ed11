// Stand-in for the visualization library: how a text is aligned.
package com.spss.vis.specification.style;

public enum TextAlignmentType {
	LEFT
}
