package app.util;

// A line's colour and width.
public final class Stroke
{
	public ColorValue color;
	public float width;

	public Stroke(ColorValue color, float width)
	{
		this.color = color;
		this.width = width;
	}
}
