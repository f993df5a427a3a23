package app.font;

import app.util.Bounds;
import app.util.Rectangle;

public final class Units
{
	// Milliseconds to microseconds.
	public static long toTime(long ms)
	{
		return ms * 1000L;
	}

	// Bounds in thousandths of a point to a rectangle in points.
	public static Rectangle toRectangle(Bounds b)
	{
		return new Rectangle(b.x / 1000f, b.y / 1000f, b.width / 1000f, b.height / 1000f);
	}
}
