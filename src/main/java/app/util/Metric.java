package app.util;

// A glyph's advance and side bearing from hmtx or vmtx.
public final class Metric
{
	public int advance;
	public short sideBearing;
	public final int kind;

	public Metric(int advance, short sideBearing, int kind)
	{
		this.advance = advance;
		this.sideBearing = sideBearing;
		this.kind = kind;
	}
}
