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
}
