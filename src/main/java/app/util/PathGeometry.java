/*
 * Holds a path's figures and offers two operations on the whole path. transformBy moves every
 * point through a matrix, and copy rebuilds every figure, segment and point list, so the result
 * shares nothing changeable with this path. A segment is either a PolylineSegment or a
 * CurveSegment; any other type fails with a ClassCastException in both methods.
 */
package app.util;

import java.util.ArrayList;

// Figures of a path, the base of PathData.
public class PathGeometry
{
	public ArrayList<PathMarker> figures = new ArrayList<>();

	// Moves every point through the matrix.
	public void transformBy( Matrix m )
	{
		for( PathMarker figure : figures )
		{
			for( int i = 0; i < figure.segments.size(); i++ )
			{
				Object segment = figure.segments.get( i );
				if( segment instanceof CurveSegment )
				{
					CurveSegment c = (CurveSegment) segment;
					long[] pts = { c.start, c.control1, c.control2, c.end };
					// A curve is replaced by a new segment, which leaves the old CurveSegment
					// object unchanged; polyline points are changed in place.
					m.transformPoints( pts, 4 );
					figure.segments.set( i, new CurveSegment( pts[0], pts[1], pts[2], pts[3] ) );
				}
				else
					m.transformPoints( ( (PolylineSegment) segment ).points.items, ( (PolylineSegment) segment ).points.size );
			}
		}
	}

	// A copy whose figures and segments can be changed without touching this path.
	public PathGeometry copy()
	{
		// Keeps PathData as the runtime class, which the cast in PathData.copy relies on.
		PathGeometry copy = this instanceof PathData ? new PathData() : new PathGeometry();
		for( PathMarker figure : figures )
		{
			PathMarker f = new PathMarker();
			f.closed = figure.closed;
			for( Object segment : figure.segments )
			{
				if( segment instanceof PolylineSegment )
				{
					PolylineSegment line = new PolylineSegment();
					for( int i = 0; i < ( (PolylineSegment) segment ).points.size; i++ )
						line.points.add( ( (PolylineSegment) segment ).points.get( i ) );
					segment = line;
				}
				else
				{
					CurveSegment c = (CurveSegment) segment, curve = new CurveSegment();
					curve.start = c.start;
					curve.control1 = c.control1;
					curve.control2 = c.control2;
					curve.end = c.end;
					segment = curve;
				}
				f.segments.add( segment );
			}
			copy.figures.add( f );
		}
		return copy;
	}
}
