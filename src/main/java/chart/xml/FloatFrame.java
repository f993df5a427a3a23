package chart.xml;

import app.util.Range;

// The rectangle a float takes on the page.
public class FloatFrame
{
	public Range range;

	public FloatFrame(Range range)
	{
		this.range = range;
	}

	public int getBottom()
	{
		return range.getBottom();
	}
}
