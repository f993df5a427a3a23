package ops;

import app.util.Bounds;
import geometry.PointMath;

public final class RectOps
{
	// The box around the rectangle's corners through the matrix.
	public static Bounds transform(Bounds r, app.util.Matrix m)
	{
		return m.transform(new app.util.Rectangle(r.x, r.y, r.width, r.height));
	}

	// The box around the rectangle turned by degrees about its centre.
	public static Bounds rotatedBounds(Bounds r, float degrees)
	{
		app.util.Matrix m = new app.util.Matrix();
		m.rotate(degrees, PointMath.pack(r.x + r.width / 2, r.y + r.height / 2));
		return transform(r, m);
	}
}
