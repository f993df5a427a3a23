package chart.xml;

// A run from start to end along one axis.
public class Span
{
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
}
