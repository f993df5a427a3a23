package chart.xml;

import app.util.NameTable;

/**
 * VML enumeration values, coded by position.
 */
public final class VmlEnumParsers
{
	public static final NameTable fillType = new NameTable("solid", "gradient", "gradientRadial", "tile", "pattern", "frame");
}
