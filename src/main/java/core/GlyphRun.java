package core;

// A glyph point: its delta from the previous point, its position, whether it is on the curve and
// whether it ends a contour.
public final class GlyphRun
{
	public short dx, dy;
	public int x, y;
	public boolean onCurve, endOfContour;

	public GlyphRun(short dx, short dy, int x, int y, boolean onCurve, boolean endOfContour)
	{
		this.dx = dx;
		this.dy = dy;
		this.x = x;
		this.y = y;
		this.onCurve = onCurve;
		this.endOfContour = endOfContour;
	}
}
