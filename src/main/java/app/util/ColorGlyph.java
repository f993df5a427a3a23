package app.util;

import java.util.ArrayList;

// A glyph drawn as coloured layers, bottom first.
public final class ColorGlyph
{
	public ArrayList<ColorLayer> layers;

	public ColorGlyph(ArrayList<ColorLayer> layers)
	{
		this.layers = layers;
	}
}
