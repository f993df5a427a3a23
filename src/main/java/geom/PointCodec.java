package geom;

import app.util.ArcShape;
import app.util.Rectangle;
import geometry.PointMath;

// Packed points (geometry.PointMath) and arcs between two of them.
public final class PointCodec
{
	public static long pack(float x, float y)
	{
		return PointMath.pack(x, y);
	}

	public static float yOf(long point)
	{
		return PointMath.getY(point);
	}

	public static boolean isSamePoint(long a, long b)
	{
		return Float.intBitsToFloat((int) a) == Float.intBitsToFloat((int) b) && yOf(a) == yOf(b);
	}

	// The arc of the ellipse in bounds from the angle of start to that of end; direction 1 runs counterclockwise, 2 clockwise.
	public static ArcShape arcShape(Rectangle bounds, long start, long end, int direction)
	{
		float cx = bounds.x + bounds.width/2, cy = bounds.y + bounds.height/2;
		double from = Math.toDegrees(Math.atan2(yOf(start) - cy, Float.intBitsToFloat((int) start) - cx));
		double to = Math.toDegrees(Math.atan2(yOf(end) - cy, Float.intBitsToFloat((int) end) - cx));
		double sweep = (to - from)%360;
		if(direction == 2 && sweep <= 0)
			sweep += 360;
		else if(direction != 2 && sweep >= 0)
			sweep -= 360;
		return new ArcShape(bounds, from, sweep);
	}
}
