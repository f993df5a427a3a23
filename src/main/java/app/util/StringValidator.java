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

	// an ASCII digit
	public static boolean isDigit(char c)
	{
		return c >= '0' && c <= '9';
	}

	// trimmed and lower case, as keywords compare
	public static String normalize(String s)
	{
		return s.trim().toLowerCase(java.util.Locale.ROOT);
	}

	// two hex digits per byte
	public static String toHexString(byte[] bytes, int offset, int length, boolean upperCase)
	{
		StringBuilder text = new StringBuilder(length * 2);
		for (int i = offset; i < offset + length; i++)
			text.append(String.format(upperCase ? "%02X" : "%02x", bytes[i] & 255));
		return text.toString();
	}
}
