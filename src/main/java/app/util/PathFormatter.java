/*
 * format clears one reused builder and walks each figure's segments. A figure's first point opens
 * with M, later polyline points use L, and each curve writes C with both control points and its
 * end. command adds the separating space and the letter, and point adds the x,y pair.
 */
package app.util;

import geometry.PointMath;

// Writes a path in XPS abbreviated geometry syntax: M, L, C and Z commands.
public class PathFormatter
{
	public StringBuilder sb;

	public PathFormatter( int capacity )
	{
		this.sb = new StringBuilder( capacity );
	}

	// With close set, closed figures end in Z.
	public String format( PathData path, boolean close )
	{
		this.sb.setLength( 0 );
		if( path == null )
			return "";
		for( PathMarker figure : path.figures )
		{
			boolean first = true;
			for( Object segment : figure.segments )
			{
				if( segment instanceof CurveSegment )
				{
					CurveSegment c = (CurveSegment) segment;
					// Only a curve that opens a figure moves to its start; later curves go on from
					// the previous end.
					if( first )
						this.command( "M", c.start );
					this.command( "C", c.control1 );
					this.point( c.control2 );
					this.point( c.end );
					first = false;
					continue;
				}
				LongList points = ( (PolylineSegment) segment ).points;
				for( int i = 0; i < points.size; i++ )
				{
					this.command( first ? "M" : "L", points.get( i ) );
					first = false;
				}
			}
			// If first is still true, the figure wrote nothing, so it gets no Z.
			if( close && figure.closed && !first )
				this.sb.append( " Z" );
		}
		return this.sb.toString().trim();
	}

	public void command( String name, long point )
	{
		this.sb.append( this.sb.length() == 0 ? "" : " " ).append( name );
		this.point( point );
	}

	public void point( long point )
	{
		this.sb.append( ' ' ).append( ThreadStateHolder.format( Float.intBitsToFloat( (int) point ) ) ).append( ',' )
				.append( ThreadStateHolder.format( PointMath.getY( point ) ) );
	}
}
