package chart.xml;

import java.util.Map;

import app.util.ColorValue;

// A colour given by its red, green and blue as fractions of 255.
public class TintColor extends ColorFill
{
	public double red;
	public double green;
	public double blue;

	@Override
	public ColorValue resolve(Map<String, Integer> palette, ColorMap colorMap)
	{
		ColorValue c = new ColorValue(255, (int) Math.round(red * 255), (int) Math.round(green * 255), (int) Math.round(blue * 255));
		for (ColorModifier modifier : modifiers)
			c = modifier.apply(c);
		return c;
	}
}
