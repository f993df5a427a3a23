/*
 * Keeps the parse context, the options and the context's XML reader for reading a style definition
 * part.
 */
package chart.xml;

import app.util.NameTable;

// Reads a diagram style definition part (styleDef).
public final class StyleDefinitionReader
{
	/**
	 * Element names the reader recognises.
	 */
	public static final NameTable TAGS = new NameTable("title", "desc", "catLst", "styleLbl", "scene3d", "extLst", "style", "txPr", "sp3d",
		"flatTx");
	public ParseContext context;
	public ParseOptions options;
	public XmlReader reader;

	public StyleDefinitionReader(ParseContext context, ParseOptions options)
	{
		this.context = context;
		this.options = options;
		reader = context.xml;
	}
}
