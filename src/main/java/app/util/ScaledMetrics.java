package app.util;

// A font's metrics scaled to one size; spacing is the letter spacing in ems.
public class ScaledMetrics extends MetricsBase
{
	public FontMetrics font;
	public float ascent;
	public float descent;
	// Line height: ascent, descent and the font's line gap.
	public float lineGap;
	public float capHeight;
	public float xHeight;
	public float spacing;
	public CodePointIterator iterator = new CodePointIterator();

	public ScaledMetrics(FontMetrics font, float size)
	{
		this.font = font;
		this.ascent = font.scale(font.ascender, size);
		this.descent = font.scale(font.descender, size);
		this.lineGap = font.scale(font.ascender + font.descender + font.lineGap, size);
		this.capHeight = font.scale(font.capHeight, size);
		this.xHeight = font.scale(font.xHeight, size);
		setUnderline(font.scale(font.underlineThickness, size), -font.scale(font.underlinePosition, size));
	}

	// Advance of the code point's glyph (or the default glyph) at the size.
	public float getAdvance(int codePoint, float size)
	{
		return this.font.scale(this.font.glyphMap.get(codePoint).advanceWidth, size);
	}
}
