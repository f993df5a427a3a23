package app.util;

// One layer of a colour glyph: the glyph drawn and its colour.
public final class ColorLayer
{
	public int glyphId;
	public ColorValue color;

	public ColorLayer(int glyphId, ColorValue color)
	{
		this.glyphId = glyphId;
		this.color = color;
	}
}
