package app.util;

public final class StringValidator
{
	// not null and not only white space
	public static boolean hasText(String s)
	{
		return s != null && !s.trim().isEmpty();
	}
}
