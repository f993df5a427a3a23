package chart.xml;

import app.util.ColorValue;

// A fill shading: pattern (0 clear, 1 solid, 2-13 percentages and 14-25 hatches, 35-61 finer
// percentages, 65535 none) drawn in the fore colour over the back colour, and an accent colour.
public class Shading
{
	public ColorValue foreColor = ColorValue.NONE;
	public ColorValue backColor = ColorValue.NONE;
	public ColorValue accentColor = ColorValue.NONE;
	public int pattern;
	// a shading shared by a style is read-only
	public boolean readOnly;

	public void ensureWritable()
	{
		if (readOnly)
			throw new IllegalStateException("The shading is read-only.");
	}

	public void setForeColor(ColorValue color)
	{
		ensureWritable();
		foreColor = color;
	}

	public ColorValue getForeColor()
	{
		return foreColor;
	}

	public ColorValue getBackColor()
	{
		return backColor;
	}

	public int getPattern()
	{
		return pattern;
	}
}
