package app.util;

// One glyph of a font and its horizontal advance in font units.
public final class GlyphEntry
{
	public int glyphId;
	public int advanceWidth;

	public GlyphEntry(int glyphId, int advanceWidth)
	{
		this.glyphId = glyphId;
		this.advanceWidth = advanceWidth;
	}
}
