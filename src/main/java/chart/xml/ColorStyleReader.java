package chart.xml;

import app.util.NameTable;

public final class ColorStyleReader
{
	// Attributes and children of colorStyle.
	public static final NameTable TAGS = new NameTable("meth", "id", "variation", "extLst");
}
