package chart.xml;

import app.util.ColorValue;

// A page background's fill: its type (0 solid, 1 gradient, 2-3 picture, 4-9 patterns and textures;
// 5 and 7 tile at half size), colour and picture.
public class FillSpec extends Fill
{
	public int type;
	public ColorValue color = ColorValue.NONE;
	public byte[] image;

	public int getType()
	{
		return type;
	}

	public byte[] getImage()
	{
		return image;
	}

	@Override
	public ColorValue resolve(java.util.Map<String, Integer> palette, ColorMap colorMap)
	{
		return color;
	}

	// the fill drawn, its colours taken from theme (none: as given)
	public Fill toFill(Object theme)
	{
		return this;
	}

	// it draws something: a picture, or a colour that is not empty
	public boolean isVisible()
	{
		return image != null || !color.isEmpty();
	}
}
