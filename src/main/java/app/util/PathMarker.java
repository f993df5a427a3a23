package app.util;

import java.util.ArrayList;

// A figure of a path: its segments, PolylineSegment or CurveSegment, and whether it is closed.
public class PathMarker
{
	public ArrayList<Object> segments = new ArrayList<>();
	public boolean closed;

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
}
