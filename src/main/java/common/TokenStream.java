package common;

// Tokens read from a source cursor.
public class TokenStream
{
	public chart.xml.SourceCursor cursor;

	public TokenStream(chart.xml.SourceCursor cursor)
	{
		this.cursor = cursor;
	}
}
