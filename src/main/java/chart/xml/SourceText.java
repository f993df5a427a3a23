package chart.xml;

// Source text to be split into tokens.
public class SourceText
{
	public String text;

	public SourceText(String text)
	{
		this.text = text;
	}
}
