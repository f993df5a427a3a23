/*
 * Turns an EMF+ region tree into path geometry. Each leaf becomes a path directly, and a path leaf
 * is returned as it was read. Each boolean node converts both children recursively, combines them
 * with Android's Path.op through toAndroid, and turns the result back into geometry with
 * fromAndroid, so combined regions come back as closed polylines.
 */
package app.util;

import android.graphics.Path;

// Region to path; boolean operations go through Android's Path.op.
public final class RegionConverter
{
	// the whole plane, as far as drawing goes
	static final Rectangle PLANE = new Rectangle( -4194304, -4194304, 8388608, 8388608 );

	public static PathGeometry toPath( Region region )
	{
		switch( region.type )
		{
			case 0x10000000:
				return PathData.ofRect( region.rect );
			case 0x10000001:
				return region.path;
			case 0x10000002:
				return new PathGeometry();
			case 0x10000003:
				return PathData.ofRect( PLANE );
			default:
				// Node types 1 to 5 index this array from 0; type 4, for example, gives ops[3],
				// DIFFERENCE, which is the left path minus the right.
				Path.Op[] ops = { Path.Op.INTERSECT, Path.Op.UNION, Path.Op.XOR, Path.Op.DIFFERENCE, Path.Op.REVERSE_DIFFERENCE };
				return op( toPath( region.left ), toPath( region.right ), ops[region.type - 1] );
		}
	}

	static PathGeometry orPlane( PathGeometry path )
	{
		return path == null ? PathData.ofRect( PLANE ) : path;
	}

	public static PathGeometry op( PathGeometry a, PathGeometry b, Path.Op op )
	{
		// Path.op stores the combination in result, so the left operand is converted first and the
		// right one is applied to it.
		Path result = toAndroid( a );
		result.op( toAndroid( b ), op );
		return fromAndroid( result );
	}

	static Path toAndroid( PathGeometry geometry )
	{
		Path path = new Path();
		// Each figure starts with a moveTo at its first point, so figures never join; every
		// segment after the first continues from the current point.
		for( PathMarker figure : geometry.figures )
		{
			boolean first = true;
			for( Object segment : figure.segments )
			{
				if( segment instanceof CurveSegment )
				{
					CurveSegment c = (CurveSegment) segment;
					if( first )
						path.moveTo( x( c.start ), y( c.start ) );
					path.cubicTo( x( c.control1 ), y( c.control1 ), x( c.control2 ), y( c.control2 ), x( c.end ), y( c.end ) );
					first = false;
					continue;
				}
				LongList points = ( (PolylineSegment) segment ).points;
				for( int i = 0; i < points.size; i++, first = false )
				{
					if( first )
						path.moveTo( x( points.items[i] ), y( points.items[i] ) );
					else
						path.lineTo( x( points.items[i] ), y( points.items[i] ) );
				}
			}
			if( figure.closed )
				path.close();
		}
		return path;
	}

	// Flattens the path to closed polylines; a repeated fraction starts a new figure.
	static PathGeometry fromAndroid( Path path )
	{
		PathGeometry result = new PathGeometry();
		// approximate returns triples of fraction, x and y, staying within 0.1 units of the
		// curves.
		float[] pts = path.approximate( 0.1f );
		PolylineSegment line = null;
		for( int i = 0; i < pts.length; i += 3 )
		{
			if( line == null || i > 0 && pts[i] == pts[i - 3] )
			{
				PathMarker figure = new PathMarker();
				figure.closed = true;
				figure.segments.add( line = new PolylineSegment() );
				result.figures.add( figure );
			}
			// Only x and y are kept, packed into one long like the input points.
			line.points.add( geometry.PointMath.pack( pts[i + 1], pts[i + 2] ) );
		}
		return result;
	}

	private static float x( long p )
	{
		// The low 32 bits hold the float bits of x.
		return Float.intBitsToFloat( (int) p );
	}

	private static float y( long p )
	{
		return geometry.PointMath.getY( p );
	}
}
