package core;

import geometry.PointMath;

public final class LineInterp
{
	// The segment a-b moved sideways by offset (to its right in y-down coordinates).
	public static long[] lerp(long a, long b, float offset)
	{
		float ax = Float.intBitsToFloat((int) a), ay = PointMath.getY(a);
		float bx = Float.intBitsToFloat((int) b), by = PointMath.getY(b);
		float len = (float) Math.hypot(bx - ax, by - ay);
		float nx = len == 0? 0 : -(by - ay)/len*offset, ny = len == 0? 0 : (bx - ax)/len*offset;
		return new long[] { PointMath.pack(ax + nx, ay + ny), PointMath.pack(bx + nx, by + ny) };
	}
}
