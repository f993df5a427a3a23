/*
 * Sums straight-line distances between packed points, sampling each cubic curve into chords.
 */
package common;

import geometry.PointMath;

/**
 * Path length; a curve counts as 16 chords.
 */
public class LengthMeasure extends Measure
{
	@Override
	public void addLine(long from, long to)
	{
		// x is the float stored in a point's low 32 bits; y comes from PointMath.
		float dx = Float.intBitsToFloat((int) to) - Float.intBitsToFloat((int) from);
		float dy = PointMath.getY(to) - PointMath.getY(from);
		value += (float) Math.sqrt(dx * dx + dy * dy);
	}

	@Override
	public void addCurve(long start, long control1, long control2, long end)
	{
		long prev = start;
		for (int i = 1; i <= 16; i++)
		{
			// Cubic Bernstein weights at t = i/16; at i = 8, t = 0.5 gives 1/8, 3/8, 3/8, 1/8.
			float t = i / 16f, u = 1 - t;
			float a = u * u * u, b = 3 * u * u * t, c = 3 * u * t * t, d = t * t * t;
			long p = PointMath.pack(
					a * x(start) + b * x(control1) + c * x(control2) + d * x(end),
					a * PointMath.getY(start) + b * PointMath.getY(control1) + c * PointMath.getY(control2) + d * PointMath.getY(end));
			// Each sample joins the previous one, starting at start, and since t reaches 1 the
			// last chord ends exactly at end.
			addLine(prev, p);
			prev = p;
		}
	}

	private static float x(long point)
	{
		return Float.intBitsToFloat((int) point);
	}
}
