package chart.xml;

import app.util.NameTable;

/**
 * VML enumeration values, coded by position.
 */
public final class VmlEnumParsers
{
	// v:shadow's type, numbered as the binary shadow types (offset, double, rich, shape, drawing, emboss)
	public static final NameTable fillType = new NameTable("single", "double", "perspective", "shaperelative", "drawingrelative", "emboss");
}
