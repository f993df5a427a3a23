package chart.xml;

import geometry.PointMath;

// Takes VML path points to the shape: formula references resolved, then from the coordinate space
// (coordorigin, coordsize) into shape units.
public class PointMapper
{
	// formula results by index, what "@n" refers to
	public float[] formulas = new float[0];
	public float originX;
	public float originY;
	public float scaleX = 1f;
	public float scaleY = 1f;

	// The point with its flagged coordinates replaced by the formula values they name.
	public long toAbsolute(long point, PointFlags flags)
	{
		float x = Float.intBitsToFloat((int) point);
		float y = PointMath.getY(point);
		if (flags.relativeX)
			x = formulas[(int) x];
		if (flags.relativeY)
			y = formulas[(int) y];
		return PointMath.pack(x, y);
	}

	// A vector is scaled only, a point moved by the origin too.
	public long map(long point, PointFlags flags, boolean vector)
	{
		long p = toAbsolute(point, flags);
		float x = Float.intBitsToFloat((int) p);
		float y = PointMath.getY(p);
		if (!vector)
		{
			x -= originX;
			y -= originY;
		}
		return PointMath.pack(x * scaleX, y * scaleY);
	}
}
