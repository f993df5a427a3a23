/*
 * Builds a path of one closed figure whose single polyline runs through the rectangle's four
 * corners.
 */
package app.util;

import geometry.PointMath;

public final class Outlines
{
	// A closed figure around the rectangle.
	public static PathData fromRect( Rectangle r )
	{
		PolylineSegment line = new PolylineSegment();
		line.points.add( PointMath.pack( r.x, r.y ) );
		line.points.add( PointMath.pack( r.x + r.width, r.y ) );
		line.points.add( PointMath.pack( r.x + r.width, r.y + r.height ) );
		line.points.add( PointMath.pack( r.x, r.y + r.height ) );
		PathMarker figure = new PathMarker();
		figure.segments.add( line );
		// Because the figure is closed, the last corner joins the first without repeating it.
		figure.closed = true;
		PathData path = new PathData();
		path.figures.add( figure );
		return path;
	}
}
