package app.util;

// String helpers; format fills {0}, {1}... with its arguments, {0:F2} with a number to 2 decimals.
public final class Messages
{
	// Strings registered with their reading-order counterparts.
	public static final java.util.HashMap<String, String> registered = new java.util.HashMap<>();

	public static void register(String text, String counterpart)
	{
		registered.put(text, counterpart);
	}

	public static String format(String pattern, Object... args)
	{
		for (int i = 0; i < args.length; i++)
		{
			Object arg = args[i];
			pattern = pattern.replace("{" + i + "}", String.valueOf(arg));
			pattern = java.util.regex.Pattern.compile("\\{" + i + ":F(\\d+)\\}").matcher(pattern)
				.replaceAll(m -> String.format(java.util.Locale.ROOT, "%." + m.group(1) + "f",
					arg instanceof Integer || arg instanceof Long || arg instanceof Short || arg instanceof Byte
						? java.math.BigDecimal.valueOf(((Number) arg).longValue())
						: arg instanceof java.math.BigInteger ? new java.math.BigDecimal((java.math.BigInteger) arg) : arg));
		}
		return pattern;
	}

	public static boolean isEmpty(String s)
	{
		return s == null || s.isEmpty();
	}

	// mode as in string comparison: odd modes ignore case
	public static boolean startsWith(String s, String prefix, int mode)
	{
		return s != null && s.regionMatches((mode & 1) != 0, 0, prefix, 0, prefix.length());
	}

	// the parts between separators, empty ones included
	public static String[] split(String s, char separator)
	{
		return s.split(java.util.regex.Pattern.quote(String.valueOf(separator)), -1);
	}

	// the parts between any of the separators, empty ones included
	public static String[] split(String s, char[] separators)
	{
		if (separators.length == 0)
			return new String[] { s };
		return s.split("[" + java.util.regex.Pattern.quote(new String(separators)) + "]", -1);
	}

	// order of two strings, null first; odd modes ignore case
	public static int compare(String a, String b, int mode)
	{
		if (a == null || b == null)
			return a == b ? 0 : a == null ? -1 : 1;
		return (mode & 1) != 0 ? a.compareToIgnoreCase(b) : a.compareTo(b);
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

	public static String trimTrailing(String s, char c)
	{
		int end = s.length();
		while (end > 0 && s.charAt(end - 1) == c)
			end--;
		return s.substring(0, end);
	}

	public static String removeChar(String s, char c)
	{
		return s.replace(String.valueOf(c), "");
	}

	// options 1 drops empty parts, 2 trims each part
	public static String[] split(String s, String[] separators, int options)
	{
		StringBuilder re = new StringBuilder();
		for (String sep : separators)
			re.append(re.length() > 0 ? "|" : "").append(java.util.regex.Pattern.quote(sep));
		java.util.ArrayList<String> parts = new java.util.ArrayList<>();
		for (String part : s.split(re.toString(), -1))
		{
			if ((options & 2) != 0)
				part = part.trim();
			if ((options & 1) == 0 || !part.isEmpty())
				parts.add(part);
		}
		return parts.toArray(new String[0]);
	}

	public static String repeat(char c, int count)
	{
		return String.valueOf(c).repeat(Math.max(0, count));
	}

	// the text without control characters
	public static String normalize(String text)
	{
		StringBuilder sb = new StringBuilder(text.length());
		for (int i = 0; i < text.length(); i++)
			if (text.charAt(i) >= ' ')
				sb.append(text.charAt(i));
		return sb.toString();
	}
}
