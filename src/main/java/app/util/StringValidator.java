package app.util;

public final class StringValidator
{
	// not null and not only white space
	public static boolean hasText(String s)
	{
		return s != null && !s.trim().isEmpty();
	}

	// font names match whatever their case
	public static boolean isSameName(String a, String b)
	{
		return a != null && a.equalsIgnoreCase(b);
	}
}
