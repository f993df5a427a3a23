package chart.xml;

// A glyph and its advance and offsets in font units.
public final class GlyphPosition
{
	public int glyphId;
	public short advance;
	public short offsetX;
	public short offsetY;

	public GlyphPosition(int glyphId, short advance, short offsetX, short offsetY)
	{
		this.glyphId = glyphId;
		this.advance = advance;
		this.offsetX = offsetX;
		this.offsetY = offsetY;
	}
}
