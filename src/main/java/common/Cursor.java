package common;

// A read position in a path's point list that the readers move on.
public class Cursor
{
	public int index;
	// values a point takes (2: x and y)
	public int width;

	public Cursor(int index, int width)
	{
		this.index = index;
		this.width = width;
	}
}
