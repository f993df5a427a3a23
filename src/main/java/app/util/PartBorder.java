package app.util;

// The stroke of a laid-out item: colour, width, line cap and join, dash pattern.
public class PartBorder
{
	public ColorValue color;
	public float width;
	public int cap;
	public int join;
	public float[] dashes;

	public PartBorder( ColorValue color, float width )
	{
		this.color = color;
		this.width = width;
	}
}
