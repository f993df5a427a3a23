package app.util;

// A cubic Bezier segment, points packed as in PointMath.
public class CurveSegment
{
	public long start, control1, control2, end;

	public CurveSegment()
	{
	}

	public CurveSegment( long start, long control1, long control2, long end )
	{
		this.start = start;
		this.control1 = control1;
		this.control2 = control2;
		this.end = end;
	}

	public long[] toArray()
	{
		return new long[] { start, control1, control2, end };
	}
}
