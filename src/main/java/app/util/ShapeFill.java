package app.util;

// A gradient stop: its colour and position.
public class ShapeFill
{
	public ColorValue color;
	public float position;

	public ShapeFill(ColorValue color, float position)
	{
		this.color = color;
		this.position = position;
	}
}
