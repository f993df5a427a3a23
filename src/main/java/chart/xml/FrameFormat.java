package chart.xml;

import app.util.Rectangle;

// How an item's frame sits in the text: wrap 0 wrapped, 1 inline, 2 behind; its text, columns, border and indent.
public class FrameFormat
{
	public TextProperties text = new TextProperties();
	public int wrap;
	public Columns columns = new Columns();
	public FrameBorder border = new FrameBorder();
	public float indent;
	public Rectangle anchor;

	public TextProperties textProperties()
	{
		return text;
	}

	public boolean isWrapped()
	{
		return wrap == 0;
	}

	public boolean isInline()
	{
		return wrap == 1;
	}

	public boolean isBehind()
	{
		return wrap == 2;
	}

	public Columns columns()
	{
		return columns;
	}
}
