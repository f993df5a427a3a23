package chart.xml;

import app.util.LayoutItem;
import app.util.LongList;
import app.util.PathData;
import app.util.PathMarker;
import app.util.PolylineSegment;

// Draws the line through a series' points into the open group.
public final class Tracer
{
	public static void trace(long[] points, boolean open, LayoutContext layoutCtx, DataRow row, boolean highlight, boolean smooth)
	{
		PathMarker figure = new PathMarker();
		figure.closed = !open;
		PolylineSegment segment = new PolylineSegment();
		for (long p : points)
			segment.points.add(p);
		figure.segments.add(segment);
		PathData path = new PathData();
		path.figures.add(figure);
		layoutCtx.getCurrentGroup().add(new LayoutItem(path));
	}
}
