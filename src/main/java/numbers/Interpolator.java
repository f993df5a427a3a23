package numbers;

import geometry.PointMath;

// Packed points (x float bits low, y high).
public final class Interpolator
{
	// the point moved to x, its y raised by dy
	public static long shift(long point, float dy, float x)
	{
		return PointMath.pack(x, PointMath.getY(point) + dy);
	}
}
