package chart.xml;

import app.util.Range;

// An area text wraps around; clipped when it was cut to the column it lies in.
public final class WrapRegion
{
	public Range bounds;
	public boolean clipped;

	public WrapRegion(int x, int y, int width, int height)
	{
		this(new Range(x, y, width, height));
	}

	public WrapRegion(Range bounds)
	{
		this.bounds = bounds;
	}

	public int getRightEdge()
	{
		return bounds.getRight();
	}

	public int getLowerEdge()
	{
		return bounds.getBottom();
	}

	public boolean intersects(Range other)
	{
		return bounds.overlaps(other);
	}

	public WrapRegion inflate(int left, int top, int right, int bottom)
	{
		return new WrapRegion(bounds.x - left, bounds.y - top, bounds.width + left + right, bounds.height + top + bottom);
	}
}
