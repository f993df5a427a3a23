/*
 * Converts angles between radians and degrees through the Math methods.
 */
package support;

public final class MathUtil
{
	public static double toDegrees(double radians)
	{
		return Math.toDegrees(radians);
	}

	public static double toRadians(double degrees)
	{
		return Math.toRadians(degrees);
	}
}
