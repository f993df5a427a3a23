package app.util;

public final class LineMath
{
	// (c - a * b) / d: the parameter where a line crosses a plane, given the plane's offset c
	// less the start's other terms, the remaining term a * b and the direction's projection d
	public static double intersection(double a, double b, double c, double d)
	{
		return (c - a * b) / d;
	}
}
