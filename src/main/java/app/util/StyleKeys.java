package app.util;

import java.util.Locale;

public final class StyleKeys
{
	// Style names compare without case: the key is the invariant upper-case name.
	public static String fromName(String name)
	{
		return name.toUpperCase(Locale.ROOT);
	}
}
