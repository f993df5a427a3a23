/*
 * Gives the square root of a raised to the power n, plus b.
 */
package app.font;

public final class MathExt
{
	// sqrt(a^n + b)
	public static double combine(double a, double n, double b)
	{
		return Math.sqrt(Math.pow(a, n) + b);
	}
}
