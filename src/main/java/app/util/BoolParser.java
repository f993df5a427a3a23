package app.util;

public final class BoolParser
{
	// XML schema booleans: "true" or "1" (case and surrounding space ignored); anything else is false.
	public static boolean parse(String text)
	{
		String t = text == null ? "" : text.trim();
		return "1".equals(t) || "true".equalsIgnoreCase(t);
	}
}
