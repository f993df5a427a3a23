package androidx.appcompat.app;

// outlined helper: sin(angle) * radius + offset
public final class a
{
	public static double a( double angle, double radius, double offset )
	{
		return Math.sin( angle ) * radius + offset;
	}
}
