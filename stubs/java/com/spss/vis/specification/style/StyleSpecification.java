// Stand-in for the visualization library: a <style> (colour, pattern, dashing, text settings).
package com.spss.vis.specification.style;

import com.spss.vis.specification.Length;
import com.spss.vis.specification.Specification;

import java.awt.Color;

public class StyleSpecification extends Specification implements FrameStyle {
	public StyleSpecification() {
		super("style");
	}

	/** The color attribute as "#RRGGBB", "transparent" or a colour name; null when unset or unknown. */
	public Color getColor() {
		String color = get("color");
		if (color == null)
			return null;
		if ("transparent".equals(color))
			return new Color(0, 0, 0, 0);
		try {
			if (color.startsWith("#"))
				return new Color(Integer.parseInt(color.substring(1), 16));
			return (Color) Color.class.getField(color.toLowerCase()).get(null);
		} catch (ReflectiveOperationException | NumberFormatException e) {
			return null;
		}
	}

	public Integer getPatternIndex() {
		try {
			return Integer.valueOf(get("pattern"));
		} catch (NumberFormatException e) {
			return null;
		}
	}

	/** The stroke-dasharray lengths, or null for a solid line. */
	public Length[] getStrokeDashing() {
		String dashing = get("stroke-dasharray");
		if (dashing == null || dashing.trim().isEmpty())
			return null;
		String[] parts = dashing.trim().split("[,\\s]+");
		Length[] lengths = new Length[parts.length];
		for (int i = 0; i < parts.length; i++)
			lengths[i] = new Length(parts[i]);
		return lengths;
	}

	/** The visible attribute; a guide or element whose style says "false" is not drawn. */
	public void setVisible(boolean visible) {
		set("visible", String.valueOf(visible));
	}

	public void setTextAngle(double angle) {
		set("text-angle", String.valueOf(angle));
	}

	public void setTextAlignment(TextAlignmentType alignment) {
		set("text-alignment", alignment.name().toLowerCase());
	}

	public void setColor(Color color) {
		set("color", String.format("#%06X", color.getRGB() & 0xFFFFFF));
	}

	public void setSecondaryColor(Color color) {
		set("color2", String.format("#%06X", color.getRGB() & 0xFFFFFF));
	}

	public void setPaddingLeft(Length padding) {
		set("padding-left", padding.toString());
	}

	public void setPaddingRight(Length padding) {
		set("padding-right", padding.toString());
	}
}
