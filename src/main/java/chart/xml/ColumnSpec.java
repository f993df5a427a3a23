package chart.xml;

// An outer shadow: colour, direction, distance and blur radius, scaled, skewed and aligned to the
// shape; preserveShape keeps the shape's outline instead of blurring it as text.
public class ColumnSpec
{
	public ColorFill color;
	public Angle angle;
	public double distance;
	public double radius;
	public double scaleX = 1.0;
	public double scaleY = 1.0;
	public Angle skew;
	public int alignment;
	public boolean preserveShape;
}
