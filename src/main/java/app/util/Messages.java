package app.util;

// String helpers; format fills {0}, {1}... with its arguments.
public final class Messages
{
	public static String format(String pattern, Object... args)
	{
		for (int i = 0; i < args.length; i++)
			pattern = pattern.replace("{" + i + "}", String.valueOf(args[i]));
		return pattern;
	}

	public static boolean isEmpty(String s)
	{
		return s == null || s.isEmpty();
	}

	// comparison modes as in string comparison: odd modes ignore case
	public static boolean matches(String a, String b, int mode)
	{
		if (a == null || b == null)
			return a == b;
		return (mode & 1) != 0 ? a.equalsIgnoreCase(b) : a.equals(b);
	}

	public static boolean areEqual(String a, String b)
	{
		return a == null ? b == null : a.equals(b);
	}
}
