package app.util;

// Marks for straight lines: a line ends along its last two points, a curve along its chord.
public class LineHandler extends MarkHandler
{
	@Override
	protected long[] endDirection( Object segment )
	{
		if( segment instanceof CurveSegment )
			return new long[] { ( (CurveSegment) segment ).start, ( (CurveSegment) segment ).end };
		LongList points = ( (PolylineSegment) segment ).points;
		return new long[] { points.get( Math.max( points.size - 2, 0 ) ), points.get( points.size - 1 ) };
	}
}
