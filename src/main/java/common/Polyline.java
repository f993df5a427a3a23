package common;

import app.util.LayoutItem;
import app.util.PathData;
import app.util.PathMarker;

// An outline through points as a drawing item.
public final class Polyline
{
	public static LayoutItem of(long[] points, boolean bezier, boolean closed)
	{
		PathData path = new PathData();
		path.figures.add(PathMarker.fromPoints(points, bezier, closed));
		return new LayoutItem(path);
	}
}
