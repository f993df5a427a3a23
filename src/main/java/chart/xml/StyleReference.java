package chart.xml;

import app.util.ColorValue;

// A reference to a theme line, fill or effect style by index, with the colour it takes.
public final class StyleReference
{
	public int index;
	public String[] modifiers;
	public ColorValue color;
}
