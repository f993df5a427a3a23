package app.util;

// A cubic Bezier segment, points packed as in PointMath.
public class CurveSegment
{
	public long start, control1, control2, end;
}
