package chart.xml;

// Code points and the glyphs placed for them.
public final class GlyphRun
{
	public int[] codePoints;
	public GlyphPosition[] positions;

	public GlyphRun(int[] codePoints, GlyphPosition[] positions)
	{
		this.codePoints = codePoints;
		this.positions = positions;
	}
}
