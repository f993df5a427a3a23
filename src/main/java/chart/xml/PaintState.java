package chart.xml;

import app.util.ColorValue;

// The run format applied while a run draws, and how its colours resolve.
public class PaintState
{
	public CharFormat format;

	public void apply(CharFormat format)
	{
		this.format = format;
	}

	// An automatic (empty) text colour is black, or white on a dark background.
	public ColorValue blend(ColorValue color, ColorValue background)
	{
		if (!color.isEmpty())
			return color;
		if (background != null && !background.isEmpty() && background.r * 299 + background.g * 587 + background.b * 114 < 128000)
			return ColorValue.BACKGROUND;
		return ColorValue.DEFAULT;
	}

	// the fills of the layers open (a page's background, a paragraph's or group's shading)
	public java.util.ArrayDeque<Fill> fills = new java.util.ArrayDeque<>();

	public void setFill(Fill fill)
	{
		fills.push(fill == null ? new Fill() : fill);
	}
}
