package app.util;

// Marks for curves: a curve ends along its tangent, from the last control point apart from its end.
public class CurveHandler extends LineHandler
{
	@Override
	protected long[] endDirection( Object segment )
	{
		if( !( segment instanceof CurveSegment ) )
			return super.endDirection( segment );
		CurveSegment c = (CurveSegment) segment;
		long from = c.control2 != c.end ? c.control2 : c.control1 != c.end ? c.control1 : c.start;
		return new long[] { from, c.end };
	}
}
