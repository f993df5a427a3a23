package chart.xml;

import app.util.NameTable;

// Reads the parts a diagram's relIds name.
public final class DiagramReader
{
	// Attributes of relIds: colours, data model, layout and style parts.
	public static final NameTable TAGS = new NameTable("cs", "dm", "lo", "qs");
	public ParseContext context;

	public DiagramReader(ParseContext context)
	{
		this.context = context;
	}
}
