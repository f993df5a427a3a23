package androidx.constraintlayout.core.motion.utils;

// outlined helper: (x - y) * z + w
public final class a
{
	public static double a(double x, double y, double z, double w)
	{
		return (x - y) * z + w;
	}
}
