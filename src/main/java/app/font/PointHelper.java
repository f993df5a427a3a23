package app.font;

import geometry.PointMath;

public final class PointHelper
{
	// the point (x, a/b + c)
	public static long make(float a, float b, float c, float x)
	{
		return PointMath.pack(x, a/b + c);
	}
}
