/*
 * Holds the keyword table of an inkSource's children: traceFormat and channelProperties.
 */
package common;

import app.util.KeywordTable;

// Reads an inkSource definition.
public class InkSourceReader extends ElementReader
{
	public static final KeywordTable KEYWORDS = new KeywordTable("traceFormat", "channelProperties");

	public InkSourceReader(InkParseState state)
	{
		super(state);
	}
}
