package chart.xml;

// A source that is a list number.
public class NumberingRef extends SourceContent
{
	public int value;
}
