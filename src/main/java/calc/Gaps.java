package calc;

public final class Gaps
{
	// Where the first of count items of the given size starts, relative to the centre, when they
	// stand side by side: (item - count * size) / divisor.
	public static float center(int count, float size, float item, float divisor)
	{
		return (item - count * size) / divisor;
	}
}
