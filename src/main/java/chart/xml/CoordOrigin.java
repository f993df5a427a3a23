package chart.xml;

// The top-left corner of a shape's coordinate space (coordorigin).
public class CoordOrigin
{
	public int left, top;

	public int getLeft()
	{
		return left;
	}

	public int getTop()
	{
		return top;
	}
}
