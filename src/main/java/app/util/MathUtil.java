/*
 * Provides numeric helpers for rounding to int, a near-zero test and clamping.
 */
package app.util;

public final class MathUtil
{
	public static int roundToInt( double value )
	{
		return (int) Math.round( value );
	}

	public static boolean isZero( float value )
	{
		return Math.abs( value ) < 1e-6f;
	}

	public static double clamp( double value, double min, double max )
	{
		// When min exceeds max, the result is always min.
		return Math.max( min, Math.min( max, value ) );
	}
}
