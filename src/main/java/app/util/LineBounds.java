package app.util;

// The extent of a line: its width and how far it reaches above and below the baseline.
public final class LineBounds
{
	public double width;
	public double ascent;
	public double descent;

	public LineBounds(double width)
	{
		this.width = width;
	}

	// Adds a piece beside the others.
	public void include(LineBounds other)
	{
		this.width += other.width;
		this.ascent = Math.max(this.ascent, other.ascent);
		this.descent = Math.max(this.descent, other.descent);
	}
}
