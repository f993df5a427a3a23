package app.util;

// A fill in one colour.
public final class SolidFill extends Fill
{
	public ColorValue color;

	public SolidFill(ColorValue color)
	{
		this.color = color;
	}
}
