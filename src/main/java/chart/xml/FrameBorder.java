package chart.xml;

// A frame's border: style 0 is none; side 1 is the start, 2 the end; spacing is the gap to the text.
public class FrameBorder
{
	public int style;
	public float width;
	public float spacing;
	public int side = 1;
	public boolean visible = true;

	public boolean isNone()
	{
		return style == 0;
	}

	public boolean isVisible()
	{
		return visible && !isNone();
	}

	public boolean hasSpacing()
	{
		return spacing > 0f;
	}

	public int side()
	{
		return side;
	}

	public float width()
	{
		return width;
	}
}
