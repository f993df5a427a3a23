package app.util;

// Metrics for pixel output; with hinting each advance is a whole pixel.
public final class RasterMetrics extends ScaledMetrics
{
	public boolean hinting;

	public RasterMetrics(FontMetrics font, float size, boolean strikeout, boolean kerning, boolean hinting)
	{
		super(font, size);
		this.hinting = hinting;
	}

	@Override
	public float getAdvance(int codePoint, float size)
	{
		float advance = super.getAdvance(codePoint, size);
		return this.hinting ? Math.round(advance) : advance;
	}
}
