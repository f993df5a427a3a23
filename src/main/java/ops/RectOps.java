package ops;

import app.util.Bounds;
import geometry.PointMath;

public final class RectOps
{
	// The box around the rectangle's corners through the matrix.
	public static Bounds transform(Bounds r, app.util.Matrix m)
	{
		long[] corners = { PointMath.pack(r.x, r.y), PointMath.pack(r.getRight(), r.y), PointMath.pack(r.getRight(), r.getBottom()),
				PointMath.pack(r.x, r.getBottom()) };
		m.transformPoints(corners, 4);
		return around(corners);
	}

	// The box around the rectangle turned by degrees about its centre.
	public static Bounds rotatedBounds(Bounds r, float degrees)
	{
		app.util.Matrix m = new app.util.Matrix();
		m.rotate(degrees, PointMath.pack(r.x + r.width / 2, r.y + r.height / 2));
		return transform(r, m);
	}

	static Bounds around(long[] points)
	{
		float x0 = Float.MAX_VALUE, y0 = Float.MAX_VALUE, x1 = -Float.MAX_VALUE, y1 = -Float.MAX_VALUE;
		for (long p : points)
		{
			float x = Float.intBitsToFloat((int) p), y = PointMath.getY(p);
			x0 = Math.min(x0, x);
			y0 = Math.min(y0, y);
			x1 = Math.max(x1, x);
			y1 = Math.max(y1, y);
		}
		return new Bounds(x0, y0, x1 - x0, y1 - y0);
	}
}
