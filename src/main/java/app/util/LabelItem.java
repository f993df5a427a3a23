package app.util;

import deviceid.TypeCodeMapper;

// A list label drawn at a paragraph's start: its place, list level and text.
public class LabelItem extends NodeBase
{
	public long position;
	public int level;
	public String text;

	public LabelItem(long position, int level, String text)
	{
		this.position = position;
		this.level = level;
		this.text = text;
	}

	@Override
	public Object copy()
	{
		return new LabelItem(position, level, text);
	}

	@Override
	public void accept(TypeCodeMapper visitor)
	{
	}
}
