package common;

import app.util.Bounds;
import app.util.LayoutItem;
import app.util.PathData;
import app.util.PathMarker;

// A stroked or filled outline of a rendered picture: the drawing tree's LayoutItem.
public class PathShape extends LayoutItem
{
	public PathShape()
	{
		super(new PathData());
	}

	public static PathShape line(long start, long end)
	{
		PathShape shape = new PathShape();
		shape.outline.figures.add(PathMarker.line(start, end));
		return shape;
	}

	public static PathShape fromRect(Bounds r)
	{
		PathShape shape = new PathShape();
		shape.outline = ClipFactory.fromRect(r);
		return shape;
	}
}
