/*
 * Holds a glyph id and its metrics; the two-argument constructor leaves bearings, vertical advance
 * and colour glyph at zero or null.
 */
package app.util;

// One glyph of a font and its horizontal advance in font units.
public final class GlyphEntry
{
	public int glyphId;
	public int advanceWidth;

	/**
	 * Set only by the five-argument constructor, after it chains to the two-argument one.
	 */
	public int leftSideBearing;
	public int advanceHeight;
	public int topSideBearing;
	public ColorGlyph colorGlyph;

	public GlyphEntry(int glyphId, int advanceWidth)
	{
		this.glyphId = glyphId;
		this.advanceWidth = advanceWidth;
	}

	public GlyphEntry(int glyphId, int advanceWidth, int leftSideBearing, int advanceHeight, int topSideBearing)
	{
		this(glyphId, advanceWidth);
		this.leftSideBearing = leftSideBearing;
		this.advanceHeight = advanceHeight;
		this.topSideBearing = topSideBearing;
	}
}
