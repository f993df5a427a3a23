package common;

import app.util.KeywordTable;

// Reads the children of the ink element.
public class InkReader extends ElementReader
{
	public static final KeywordTable KEYWORDS = new KeywordTable("definitions", "trace", "traceGroup", "traceView", "context", "brush");

	public InkReader(InkParseState state)
	{
		super(state);
	}
}
