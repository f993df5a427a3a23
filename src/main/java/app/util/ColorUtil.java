package app.util;

import android.graphics.ColorSpace;

/**
 * Colour space helpers.
 */
public final class ColorUtil
{
	// An unknown colour space is taken as sRGB.
	public static ColorSpace normalize(ColorSpace space)
	{
		return space != null ? space : ColorSpace.get(ColorSpace.Named.SRGB);
	}
}
