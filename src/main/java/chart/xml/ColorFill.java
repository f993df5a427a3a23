package chart.xml;

import java.util.Map;

import app.util.ColorValue;

/**
 * A single colour: ARGB, or a theme colour named by scheme.
 */
public class ColorFill extends Fill
{
	public int color;
	public String scheme;

	// A theme colour goes through the colour map (bg1, tx1, bg2, tx2) to the palette.
	@Override
	public ColorValue resolve(Map<String, Integer> palette, ColorMap colorMap)
	{
		if (scheme == null)
			return new ColorValue(color);
		String name = scheme;
		if (colorMap != null)
			switch (scheme)
			{
				case "bg1": name = colorMap.background1; break;
				case "tx1": name = colorMap.text1; break;
				case "bg2": name = colorMap.background2; break;
				case "tx2": name = colorMap.text2; break;
			}
		Integer argb = palette.get(name);
		return argb == null ? ColorValue.NONE : new ColorValue(argb);
	}

	// applied by the colours that take modifiers (TintColor)
	public java.util.ArrayList<ColorModifier> modifiers = new java.util.ArrayList<>();

	public java.util.ArrayList<ColorModifier> getModifiers()
	{
		return modifiers;
	}
}
