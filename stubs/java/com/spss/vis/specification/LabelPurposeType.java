// Stand-in for the visualization library: what a label is for (its purpose attribute).
package com.spss.vis.specification;

public enum LabelPurposeType {
	FOOTNOTE
}
