package chart.xml;

import app.util.Bounds;
import app.util.CurveSegment;
import app.util.NodeBase;
import app.util.PathMarker;
import app.util.PolylineSegment;

public final class BoundsCalculator
{
	// The box around the outlines in the group and the groups below it, widened by half the
	// stroke when withStroke; transforms are applied when transformed. Empty for no outlines.
	public static Bounds measure(boolean withStroke, boolean transformed, common.Group group)
	{
		float[] box = { Float.MAX_VALUE, Float.MAX_VALUE, -Float.MAX_VALUE, -Float.MAX_VALUE };
		add(group, withStroke, transformed ? new app.util.Matrix() : null, box);
		return box[0] > box[2] ? new Bounds() : new Bounds(box[0], box[1], box[2] - box[0], box[3] - box[1]);
	}

	static void add(NodeBase node, boolean withStroke, app.util.Matrix matrix, float[] box)
	{
		if (node instanceof app.util.PartList)
		{
			// each group's (and item's) transform goes inside the ones of the groups above it
			if (matrix != null && ((app.util.PartList) node).transform != null)
				(matrix = matrix.clone()).set(((app.util.PartList) node).transform);
			for (NodeBase child : ((app.util.PartList) node).items)
				add(child, withStroke, matrix, box);
			return;
		}
		if (!(node instanceof app.util.LayoutItem) || ((app.util.LayoutItem) node).outline == null)
			return;
		app.util.LayoutItem item = (app.util.LayoutItem) node;
		if (matrix != null && item.matrix != null)
			(matrix = matrix.clone()).set(item.matrix);
		float pad = withStroke && item.stroke != null ? item.stroke.width / 2 : 0;
		for (PathMarker figure : item.outline.figures)
			for (Object segment : figure.segments)
			{
				long[] points = segment instanceof CurveSegment
						? new long[] { ((CurveSegment) segment).start, ((CurveSegment) segment).control1, ((CurveSegment) segment).control2, ((CurveSegment) segment).end }
						: java.util.Arrays.copyOf(((PolylineSegment) segment).points.items, ((PolylineSegment) segment).points.size);
				if (matrix != null)
					matrix.transformPoints(points, points.length);
				for (long p : points)
				{
					float x = Float.intBitsToFloat((int) p), y = geometry.PointMath.getY(p);
					box[0] = Math.min(box[0], x - pad);
					box[1] = Math.min(box[1], y - pad);
					box[2] = Math.max(box[2], x + pad);
					box[3] = Math.max(box[3], y + pad);
				}
			}
	}
}
