package chart.xml;

import app.util.ColorValue;

public final class ColorFormat
{
	// #rrggbb; alpha is not written.
	public static String toHex(ColorValue color)
	{
		return String.format("#%02x%02x%02x", color.r, color.g, color.b);
	}
}
