package chart.xml;

// A run of text.
public class ParseText
{
	public String text;
}
