package xml;

public final class Numbers
{
	// NaN, the undefined value, for no number
	public static double toDouble( Number n )
	{
		return n == null ? Double.NaN : n.doubleValue();
	}
}
