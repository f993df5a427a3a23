package app.util;

import android.graphics.ColorSpace;
import java.util.ArrayList;

/**
 * Colour space conversions applied in order.
 */
public final class ColorRemap
{
	public ArrayList<ColorSpace.Connector> steps = new ArrayList<>();

	public static ColorRemap between(ColorSpace from, ColorSpace to)
	{
		ColorRemap remap = new ColorRemap();
		remap.steps.add(ColorSpace.connect(from, to));
		return remap;
	}

	// order 1 puts the other's steps after these, 0 before.
	public final void merge(ColorRemap other, int order)
	{
		steps.addAll(order == 1 ? steps.size() : 0, other.steps);
	}
}
