package chart.xml;

import app.util.ColorValue;

// Colours given relative to a shape: an unset colour stands for the shape's fill colour.
public final class ColorResolver
{
	public static ColorValue resolve(ColorValue color, AutoShape shape)
	{
		return color.isEmpty() ? shape.getFillFormat().getForeColor() : color;
	}
}
