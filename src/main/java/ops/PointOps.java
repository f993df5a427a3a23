package ops;

import geometry.PointMath;

public final class PointOps
{
	// The point moved down by dy, at x.
	public static long offsetBy(long point, float dy, float x)
	{
		return PointMath.pack(x, PointMath.getY(point) + dy);
	}
}
