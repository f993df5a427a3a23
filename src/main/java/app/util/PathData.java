package app.util;

import geometry.PointMath;

import java.util.ArrayList;

// A path made of figures.
public class PathData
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
					m.transformPoints( pts, 4 );
					figure.segments.set( i, new CurveSegment( pts[0], pts[1], pts[2], pts[3] ) );
				}
				else
					m.transformPoints( ( (PolylineSegment) segment ).points.items, ( (PolylineSegment) segment ).points.size );
			}
		}
	}

	// One closed figure round the rectangle.
	public int getFigureCount()
	{
		return figures.size();
	}

	public static PathData ofRect( Rectangle r )
	{
		PathData path = new PathData();
		path.figures.add( PathMarker.fromPoints( new long[] { PointMath.pack( r.x, r.y ), PointMath.pack( r.right(), r.y ), PointMath.pack( r.right(), r.bottom() ), PointMath.pack( r.x, r.bottom() ) }, false, true ) );
		return path;
	}

	public void accept( PathVisitor visitor )
	{
		for( PathMarker figure : figures )
			figure.walk( visitor );
	}

	// A copy whose figures and segments can be changed without touching this path.
	public PathData copy()
	{
		PathData copy = new PathData();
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
