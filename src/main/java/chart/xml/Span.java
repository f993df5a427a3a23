package chart.xml;

// A run from start to end (end excluded).
public final class Span
{
	public static final Span EMPTY = new Span(0, 0);

	public int start;
	public int end;

	public Span(int start, int end)
	{
		this.start = start;
		this.end = end;
	}

	public boolean isEmpty()
	{
		return end <= start;
	}
}
