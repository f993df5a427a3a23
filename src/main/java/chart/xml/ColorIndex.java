package chart.xml;

import app.util.ColorValue;

// Colours of binary formats: packed ARGB, or an index into the 17 basic colours (0 is auto).
public final class ColorIndex
{
	public static final int[] COLORS = {0x000000, 0x000000, 0x0000FF, 0x00FFFF, 0x00FF00, 0xFF00FF, 0xFF0000, 0xFFFF00,
			0xFFFFFF, 0x000080, 0x008080, 0x008000, 0x800080, 0x800000, 0x808000, 0x808080, 0xC0C0C0};

	public static ColorValue fromArgb(int argb)
	{
		return new ColorValue(argb);
	}

	public static int toArgb(ColorValue color)
	{
		return color.a << 24 | color.r << 16 | color.g << 8 | color.b;
	}

	// Index 0 (auto) and indexes past the table give no colour.
	public static ColorValue fromIndex(int index)
	{
		return index <= 0 || index >= COLORS.length ? ColorValue.NONE : new ColorValue(0xFF000000 | COLORS[index]);
	}

	// The nearest basic colour; an empty colour is auto (0).
	public static int toIndex(ColorValue color)
	{
		if (color.isEmpty())
			return 0;
		int best = 1, bestDistance = Integer.MAX_VALUE;
		for (int i = 1; i < COLORS.length; i++)
		{
			int dr = (COLORS[i] >> 16 & 255) - color.r, dg = (COLORS[i] >> 8 & 255) - color.g, db = (COLORS[i] & 255) - color.b;
			int distance = dr * dr + dg * dg + db * db;
			if (distance < bestDistance)
			{
				best = i;
				bestDistance = distance;
			}
		}
		return best;
	}
}
