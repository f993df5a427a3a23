package chart.xml;

// A text body; kind 1 is plain text.
public class ParseTree
{
	public int kind;
	public ParseFactory body;
}
