package app.util;

// A run of laid-out text: where its baseline starts, its font, colours, spacing and direction.
public class TextRun
{
	public String text;
	public FontSpec font;
	public long origin;
	public float ascent;
	// packed width and height of the run
	public long metrics;
	public ColorValue fillColor = ColorValue.DEFAULT;
	public ColorValue strokeColor = ColorValue.NONE;
	public float letterSpacing;
	public boolean rightToLeft;
	public Matrix transform;
	public PathData clip;
	public String link;

	public long position()
	{
		return origin;
	}

	public float baseline()
	{
		return ascent;
	}
}
