package chart.xml;

import app.util.ColorValue;

// The colour a fill without its own colour takes.
public class Sheet
{
	public ColorValue color;

	public static Sheet from(ColorValue color)
	{
		Sheet sheet = new Sheet();
		sheet.color = color;
		return sheet;
	}
}
