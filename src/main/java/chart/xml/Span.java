package chart.xml;

// A run from start to end (end excluded) along one axis.
public class Span
{
	public static final Span EMPTY = new Span(0, 0);

	public int start;
	public int end;

	public Span(int start, int end)
	{
		this.start = start;
		this.end = end;
	}

	public int length()
	{
		return end - start;
	}

	public boolean isEmpty()
	{
		return end <= start;
	}
}
