package chart.xml;

// Where a run of lines breaks: the line and a status (0 normal, 3 floats suppressed, 5 relayout).
public class BreakResult
{
	public ChainableWidget line;
	public int status;

	public BreakResult(ChainableWidget line, int status)
	{
		this.line = line;
		this.status = status;
	}
}
