package app.util;

import geometry.PointMath;
import java.util.ArrayList;

// Adds the item, then an arrowhead mark, three pen widths long, at the end of each open figure of it.
public abstract class MarkHandler
{
	// The point the figure's last segment comes from as it reaches its end, then the end.
	protected abstract long[] endDirection( Object segment );

	public void addMarks( ArrayList<LayoutItem> list, LayoutItem item )
	{
		list.add( item );
		float size = 3 * ( item.border == null ? 1 : item.border.width );
		for( PathMarker figure : item.outline.figures )
		{
			if( figure.closed || figure.segments.isEmpty() )
				continue;
			long[] d = endDirection( figure.segments.get( figure.segments.size() - 1 ) );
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
			mark.border = item.border;
			mark.owner = item.owner;
			list.add( mark );
		}
	}
}
