package chart.xml;

// A read position in a source text.
public class SourceCursor
{
	public SourceText source;

	public SourceCursor(SourceText source)
	{
		this.source = source;
	}
}
