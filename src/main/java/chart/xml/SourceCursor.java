package chart.xml;

// A read position in a source text.
public class SourceCursor
{
	public SourceText source;
	public int position;

	public SourceCursor(SourceText source)
	{
		this.source = source;
	}
}
