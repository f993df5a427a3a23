package common;

public final class ValueConverter
{
	// numbers are truncated, other values parsed from their text
	public static int toInt(Object value)
	{
		if (value instanceof Number)
			return ((Number)value).intValue();
		return Integer.parseInt(String.valueOf(value).trim());
	}
}
