package chart.xml;

import app.util.ColorValue;

// A reference to the theme's major (0) or minor (1) font, or none (2), with its colour.
public final class FontReference
{
	public int index;
	public String[] modifiers;
	public ColorValue color;
}
