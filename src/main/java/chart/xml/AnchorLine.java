package chart.xml;

import app.util.LayoutItem;
import app.util.PartList;
import app.util.Rectangle;
import geometry.PointMath;

/**
 * A line from an item's frame (sourceBounds) to a target shape. owner pairs the context and the
 * item. Kinds 7, 8, 9 and 12 lead around the target's outline (9 on an arc from arcStart to
 * arcEnd degrees). Points are packed; route, when set, runs from the target (anchor) to startPoint.
 */
public class AnchorLine
{
	public AnchorTarget target;
	public int kind;
	public boolean manual;
	public boolean locked;
	public boolean flipped;
	public common.Pair owner;
	public Rectangle sourceBounds = Rectangle.EMPTY;
	public Rectangle targetBounds = Rectangle.EMPTY;
	public long anchor;
	public long startPoint;
	public long endPoint;
	public double arcStart;
	public double arcEnd = 360.0;
	public long[] route;
	public PartList layer;

	public boolean isManual()
	{
		return manual;
	}

	public boolean isFlipped()
	{
		return flipped;
	}

	// Takes the target's bounds, joins the centres (or follows the route) and draws the line into a new layer.
	public void update()
	{
		targetBounds = target.bounds;
		startPoint = PointMath.center(sourceBounds);
		long[] points = route != null ? route : new long[] { PointMath.center(targetBounds), startPoint };
		endPoint = points[0];
		if (route == null)
			anchor = endPoint;
		layer = new PartList();
		for (int i = 1; i < points.length; i++)
			layer.add(LayoutItem.line(points[i - 1], points[i]));
	}
}
