package core;

public final class Numbers
{
	// Invariant decimal text; NaN when it is not a number.
	public static double parseDouble(String text)
	{
		try
		{
			return Double.parseDouble(text.trim());
		}
		catch (NumberFormatException e)
		{
			return Double.NaN;
		}
	}
}
