/*
 * Solves a*b + d*x = c for x; a d of zero gives an infinity or NaN.
 */
package calc;

public final class Solver
{
	// (c - a*b)/d
	public static float solve(float a, float b, float c, float d)
	{
		return (c - a*b)/d;
	}
}
