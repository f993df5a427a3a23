package chart.xml;

/**
 * A shape with a width and a height.
 */
public class SizedShape
{
	public float width;
	public float height;

	public SizedShape(float width, float height)
	{
		this.width = width;
		this.height = height;
	}
}
