/*
 * Bakes an item's matrix into its outline. It returns a copy whose points are already transformed
 * and which carries no matrix, so drawing it needs no further transform.
 */
package app.util;

import geometry.PointMath;

public final class ItemUtils
{
	// A copy of the item with its matrix applied to the outline's points, and no matrix left.
	public static LayoutItem convert( LayoutItem item )
	{
		LayoutItem result = item.copy();
		result.matrix = null;
		// An identity or null matrix keeps the copied outline as is, but the copy still drops the
		// matrix.
		if( Matrix.isIdentity( item.matrix ) )
			return result;
		Matrix m = item.matrix;
		// Rebuilds the outline figure by figure, so the source item's outline is never written to.
		result.outline = new PathData();
		for( PathMarker figure : item.outline.figures )
		{
			PathMarker copy = new PathMarker();
			copy.closed = figure.closed;
			for( Object segment : figure.segments )
			{
				if( segment instanceof CurveSegment )
				{
					CurveSegment c = (CurveSegment) segment;
					copy.segments.add( new CurveSegment( map( m, c.start ), map( m, c.control1 ), map( m, c.control2 ), map( m, c.end ) ) );
				}
				else
				{
					// Any segment that is not a curve is cast as a polyline, and another type
					// throws ClassCastException.
					LongList points = ( (PolylineSegment) segment ).points;
					PolylineSegment t = new PolylineSegment();
					for( int i = 0; i < points.size; i++ )
						t.points.add( map( m, points.get( i ) ) );
					copy.segments.add( t );
				}
			}
			result.outline.figures.add( copy );
		}
		return result;
	}

	private static long map( Matrix m, long point )
	{
		// The low 32 bits of the packed point hold x as float bits.
		Point p = m.transform( new Point( Float.intBitsToFloat( (int) point ), PointMath.getY( point ) ) );
		return PointMath.pack( p.x, p.y );
	}
}
