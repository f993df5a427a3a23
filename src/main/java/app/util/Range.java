package app.util;

// A rectangle: its left/top corner and its size.
public class Range
{
	public int x;
	public int y;
	public int width;
	public int height;

	public Range(int x, int y, int width, int height)
	{
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
	}

	public static Range fromEdges(int left, int top, int right, int bottom)
	{
		return new Range(left, top, right - left, bottom - top);
	}

	public int getRight()
	{
		return x + width;
	}

	// True when the two share some area; touching edges don't count.
	public boolean overlaps(Range other)
	{
		return x < other.getRight() && other.x < getRight() && y < other.y + other.height && other.y < y + height;
	}

	// from a packed position and size (x or width in the low, y or height in the high 32 bits)
	public Range(long position, long size)
	{
		this((int) position, (int) (position >> 32), (int) size, (int) (size >> 32));
	}

	public int getBottom()
	{
		return y + height;
	}
}
