package common;

// An affine transform x' = a*x + c*y + e, y' = b*x + d*y + f.
public final class Matrix
{
	public float a = 1, b, c, d = 1, e, f;

	public final void translate(float dx, float dy)
	{
		e += a * dx + c * dy;
		f += b * dx + d * dy;
	}
}
