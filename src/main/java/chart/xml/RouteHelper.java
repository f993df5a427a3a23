package chart.xml;

import geometry.PointMath;

// Elbow routes for anchor lines: across from the target point, then up or down to the line's start.
public final class RouteHelper
{
	public static long[] route(long from, AnchorLine line)
	{
		float x = Float.intBitsToFloat((int) line.startPoint);
		return new long[] { from, PointMath.pack(x, PointMath.getY(from)), line.startPoint };
	}

	public static void applyRoute(AnchorLine line, long[] points)
	{
		line.route = points;
		line.endPoint = points[0];
	}
}
