/*
 * Holds the keyword table of a context's children, whose only entry is inkSource.
 */
package common;

import app.util.KeywordTable;

// Reads a context definition.
public class ContextReader extends ElementReader
{
	public static final KeywordTable KEYWORDS = new KeywordTable("inkSource");

	public ContextReader(InkParseState state)
	{
		super(state);
	}
}
