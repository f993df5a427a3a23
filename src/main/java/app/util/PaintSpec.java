package app.util;

// The packed points that place a gradient paint.
public class PaintSpec
{
	public long startPoint;
	public long endPoint;
	public long centerPoint;
	public long focusPoint;
}
