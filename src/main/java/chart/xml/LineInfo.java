package chart.xml;

// What a line was laid out after (the line laid out before it, itself when it came first) and
// against (the floats of its story then, rules).
public final class LineInfo
{
	public ChainableWidget previousLine;
	public FloatSelector rules;

	public LineInfo(ChainableWidget previousLine, FloatSelector rules)
	{
		this.previousLine = previousLine;
		this.rules = rules;
	}
}
