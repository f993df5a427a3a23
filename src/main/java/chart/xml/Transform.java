package chart.xml;

/**
 * The transform a shape is drawn with.
 */
public class Transform
{
	// offset and size in EMUs, rotation in 60000ths of a degree
	public double x, y, cx, cy;
	public int rotation;
	public boolean flipH, flipV;

	public Angle rotation()
	{
		return new Angle(rotation);
	}
}
