package chart.xml;

import app.util.ColorValue;

// A change made to a colour once it is resolved; alpha sets its opacity (0..1).
public class ColorModifier
{
	public String name;
	public double value;

	public ColorModifier(String name, double value)
	{
		this.name = name;
		this.value = value;
	}

	public ColorValue apply(ColorValue color)
	{
		if ("alpha".equals(name))
			return new ColorValue((int) Math.round(value * 255), color);
		return color;
	}
}
