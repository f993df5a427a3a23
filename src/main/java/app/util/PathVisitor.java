package app.util;

// Receives the figures and segments of a path; false stops the current figure.
public interface PathVisitor
{
	boolean beginPath( PathMarker figure );

	boolean applyPoints( PolylineSegment segment );

	boolean addPathPoint( CurveSegment segment );

	boolean closePath( PathMarker figure );
}
