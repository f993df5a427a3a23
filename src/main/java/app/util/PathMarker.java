package app.util;

import java.util.ArrayList;

// A figure of a path: its segments, PolylineSegment or CurveSegment, and whether it is closed.
public class PathMarker
{
	public ArrayList<Object> segments = new ArrayList<>();
	public boolean closed;

	// A figure through the points: cubic Beziers sharing end points, or one polyline.
	public static PathMarker fromPoints( long[] pts )
	{
		return fromPoints( pts, true, false );
	}

	public static PathMarker fromPoints( long[] pts, boolean bezier, boolean closed )
	{
		PathMarker figure = new PathMarker();
		figure.closed = closed;
		if( bezier )
		{
			for( int i = 0; i + 3 < pts.length; i += 3 )
				figure.segments.add( new CurveSegment( pts[i], pts[i + 1], pts[i + 2], pts[i + 3] ) );
			return figure;
		}
		PolylineSegment line = new PolylineSegment();
		for( long p : pts )
			line.points.add( p );
		figure.segments.add( line );
		return figure;
	}

	// An open figure of one straight line.
	public static PathMarker line( long start, long end )
	{
		PolylineSegment line = new PolylineSegment();
		line.points.add( start );
		line.points.add( end );
		PathMarker figure = new PathMarker();
		figure.segments.add( line );
		return figure;
	}

	// Appends the arc as Bezier segments.
	public void addArc( ArcShape arc )
	{
		PointBuffer curves = arc.toPath();
		for( int i = 0; i < curves.getCount(); i++ )
			segments.add( new CurveSegment( curves.getFirst( i ), curves.getSecond( i ), curves.getThird( i ), curves.getFourth( i ) ) );
	}

	public void walk( PathVisitor visitor )
	{
		if( !visitor.beginPath( this ) )
			return;
		for( Object segment : segments )
		{
			boolean more = segment instanceof CurveSegment
				? visitor.addPathPoint( (CurveSegment) segment )
				: visitor.applyPoints( (PolylineSegment) segment );
			if( !more )
				break;
		}
		visitor.closePath( this );
	}

	// A closed figure round the rectangle.
	public static PathMarker fromRectangle( Rectangle r )
	{
		return fromPoints( geometry.PointMath.corners( r ), false, true );
	}

	// Appends a polyline through the points, or cubic Beziers sharing end points.
	public void addPolygon( long[] pts, boolean bezier )
	{
		segments.addAll( fromPoints( pts, bezier, false ).segments );
	}

	public void addRectangle( Rectangle r )
	{
		addPolygon( geometry.PointMath.corners( r ), false );
	}

	// A copy whose segments can be changed without touching this figure.
	public PathMarker copy()
	{
		PathGeometry path = new PathGeometry();
		path.figures.add( this );
		return path.copy().figures.get( 0 );
	}

	public void transform( Matrix m )
	{
		PathGeometry path = new PathGeometry();
		path.figures.add( this );
		path.transformBy( m );
	}
}
