package app.util;

// A line's colour and width.
public final class Stroke extends PartBorder
{
	public Stroke(ColorValue color, float width)
	{
		super(color, width);
	}
}
