package chart.xml;

import app.util.ColorValue;

// A fill that colours by value along a scale (LinearScale or LogScale).
public class ScaleHolder extends Drawable
{
	public Object scale;

	public ScaleHolder(int kind, ColorValue color)
	{
		super(kind, color);
	}
}
