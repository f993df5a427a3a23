package androidx.constraintlayout.core.motion;

// outlined helper: offset - cos(angle) * radius
public final class b
{
	public static double a( double angle, double radius, double offset )
	{
		return offset - Math.cos( angle ) * radius;
	}
}
