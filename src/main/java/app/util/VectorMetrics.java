package app.util;

// Exact metrics for drawing outlines.
public final class VectorMetrics extends ScaledMetrics
{
	public VectorMetrics(FontMetrics font, float size, boolean strikeout, boolean kerning)
	{
		super(font, size);
	}
}
