package app.util;

import geometry.PointMath;
import java.util.ArrayList;

// Adds the item, then an arrowhead mark, three pen widths long, at each end of an open figure of it
// where the item's pen cap is an arrow anchor (0x14): cap at the start, endCap at the end.
public abstract class MarkHandler
{
	// The point the figure's last segment comes from as it reaches its end, then the end.
	protected abstract long[] endDirection( Object segment );

	public void addMarks( ArrayList<LayoutItem> list, LayoutItem item )
	{
		list.add( item );
		if( item.border == null )
			return;
		float size = 3 * item.border.width;
		for( int end = 0; end < 2; end++ )
		for( PathMarker figure : item.outline.figures )
		{
			if( figure.closed || figure.segments.isEmpty() || ( end == 0 ? item.border.cap : item.border.endCap ) != 0x14 )
				continue;
			long[] d = endDirection( end == 0 ? reversed( figure.segments.get( 0 ) ) : figure.segments.get( figure.segments.size() - 1 ) );
			float x = Float.intBitsToFloat( (int) d[1] ), y = PointMath.getY( d[1] );
			float dx = x - Float.intBitsToFloat( (int) d[0] ), dy = y - PointMath.getY( d[0] );
			float length = (float) Math.hypot( dx, dy );
			if( length == 0 )
				continue;
			dx = dx / length * size;
			dy = dy / length * size;
			PolylineSegment head = new PolylineSegment();
			head.points.add( d[1] );
			head.points.add( PointMath.pack( x - dx - dy / 2, y - dy + dx / 2 ) );
			head.points.add( PointMath.pack( x - dx + dy / 2, y - dy - dx / 2 ) );
			PathMarker shape = new PathMarker();
			shape.closed = true;
			shape.segments.add( head );
			LayoutItem mark = new LayoutItem( new PathData() );
			mark.outline.figures.add( shape );
			mark.matrix = item.matrix;
			mark.fill = item.border.fill;
			mark.owner = item.owner;
			list.add( mark );
		}
	}

	// The segment run backwards, so a figure's start reads as an end.
	static Object reversed( Object segment )
	{
		if( segment instanceof CurveSegment )
		{
			CurveSegment c = (CurveSegment) segment;
			return new CurveSegment( c.end, c.control2, c.control1, c.start );
		}
		LongList points = ( (PolylineSegment) segment ).points;
		PolylineSegment line = new PolylineSegment();
		for( int i = points.size - 1; i >= 0; i-- )
			line.points.add( points.get( i ) );
		return line;
	}
}
