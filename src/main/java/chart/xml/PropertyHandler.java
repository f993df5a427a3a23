package chart.xml;

import app.util.KeywordTable;

// Formatting keywords: a known word sets its parameter under its index in the handler's words.
public class PropertyHandler
{
	public RtfReader reader;
	public KeywordTable words;
	public AttributeMap values = new AttributeMap();

	public PropertyHandler(RtfReader reader, String... words)
	{
		this.reader = reader;
		this.words = new KeywordTable(words);
	}

	public AttributeMap target()
	{
		return values;
	}

	public boolean handle(RtfToken c)
	{
		int index = words.indexOf(c.getName());
		if (index < 0)
			return false;
		apply(index, c);
		return true;
	}

	public void apply(int index, RtfToken c)
	{
		target().put(index, c.getParameter());
	}
}
