package chart.xml;

public class TextValue
{
	public String text;
	public boolean ready;

	public TextValue(String text, boolean ready)
	{
		this.text = text;
		this.ready = ready;
	}

	public String getText()
	{
		return text;
	}

	public boolean isReady()
	{
		return ready;
	}
}
