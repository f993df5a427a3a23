package chart.xml;

import app.font.FontUtils;
import app.util.LayoutItem;
import app.util.PathData;

// Draws the line through a series' points into the open group; a smoothed one is a curve through them.
public final class Tracer
{
	public static void trace(long[] points, boolean open, LayoutContext layoutCtx, DataRow row, boolean highlight, boolean smooth)
	{
		PathData path = smooth && points.length > 1 ? FontUtils.createSmoothPath(points, 0, points.length - 1, 0.5f) : FontUtils.createPolyPath(points, false);
		path.figures.get(0).closed = !open;
		layoutCtx.getCurrentGroup().add(new LayoutItem(path));
	}
}
