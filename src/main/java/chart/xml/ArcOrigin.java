package chart.xml;

import geometry.PointMath;

// Top left of an ellipse's box from its radii, its centre's y and its left edge.
public final class ArcOrigin
{
	public static long compute(long radii, float centerY, float left)
	{
		return PointMath.pack(left, centerY - PointMath.getY(radii));
	}
}
