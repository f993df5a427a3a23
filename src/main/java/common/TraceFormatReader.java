package common;

import app.util.KeywordTable;

// Reads a trace format: its channels and their types.
public class TraceFormatReader extends ElementReader
{
	public static final KeywordTable KEYWORDS = new KeywordTable("channel", "decimal", "integer", "double", "boolean");

	public TraceFormatReader(InkParseState state)
	{
		super(state);
	}
}
