package app.util;

public final class ArcMath
{
	// cos(angle) * radius + offset
	public static double cosOffset( double angle, double radius, double offset )
	{
		return Math.cos( angle ) * radius + offset;
	}
}
