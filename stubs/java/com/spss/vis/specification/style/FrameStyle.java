// Stand-in for the visualization library: the style of a frame around a text.
package com.spss.vis.specification.style;

import com.spss.vis.specification.Length;

import java.awt.Color;

public interface FrameStyle {
	void setColor(Color color);

	void setSecondaryColor(Color color);

	void setPaddingLeft(Length padding);

	void setPaddingRight(Length padding);
}
