package app.util;

public final class ArcMath
{
	// cos(angle) * radius + offset
	public static double cosOffset( double angle, double radius, double offset )
	{
		return Math.cos( angle ) * radius + offset;
	}

	// whether point lies within tolerance of the ellipse arc (radii rx, ry about center) from start to end degrees
	public static boolean hits( long point, long center, double start, double end, float rx, float ry, float tolerance )
	{
		double dx = Float.intBitsToFloat( (int) point ) - Float.intBitsToFloat( (int) center );
		double dy = geometry.PointMath.getY( point ) - geometry.PointMath.getY( center );
		double angle = PartUtils.normalizeAngle( Math.toDegrees( Math.atan2( dy, dx ) ) - start );
		if ( angle > PartUtils.normalizeAngle( end - start ) && end - start < 360 )
			return false;
		double r = Math.hypot( dx / rx, dy / ry );
		return Math.abs( r - 1 ) * Math.min( rx, ry ) <= tolerance;
	}
}
