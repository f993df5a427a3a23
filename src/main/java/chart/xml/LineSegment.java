package chart.xml;

// A vertical segment drawn down a line (a bar tab): its x, its top and its length, in points.
public class LineSegment
{
	public float x;
	public float top;
	public float length;

	public LineSegment(float x, float top, float length)
	{
		this.x = x;
		this.top = top;
		this.length = length;
	}
}
