package calc;

// Packed points (x float bits low, y high).
public final class PointMath
{
	// the point at x whose y lies 1/divisor of the way from point's y to y (2: the middle)
	public static long copy(long point, float y, float divisor, float x)
	{
		return geometry.PointMath.pack(x, geometry.PointMath.getY(point) + (y - geometry.PointMath.getY(point)) / divisor);
	}
}
