package app.util;

public final class RootSolver
{
	// (z - x * y) / w
	public static double depressedTerm( double x, double y, double z, double w )
	{
		return ( z - x * y ) / w;
	}
}
