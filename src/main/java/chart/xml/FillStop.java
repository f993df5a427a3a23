package chart.xml;

import app.util.ColorValue;

// A stop of a multi-colour fill: its colour and its position in 16.16 fixed point.
public class FillStop
{
	public ColorValue color;
	public int position;

	public FillStop(ColorValue color, int position)
	{
		this.color = color;
		this.position = position;
	}
}
