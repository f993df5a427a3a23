package chart.xml;

import app.util.ColorValue;

// A blur's radius in pixels and the colour it is drawn in (null: the image's own).
public class BlurSettings
{
	public double radius;
	public ColorValue color;
}
