package chart.xml;

import app.util.NameTable;

public final class DrawingPartReader
{
	// Children of a diagram drawing part's root.
	public static final NameTable TAGS = new NameTable("spTree");
}
