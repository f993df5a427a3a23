package render;

import java.util.Locale;

// Font-family rules of page rendering.
public final class FontUtils
{
	// The family is a serif one: named serif (not sans serif) or a Times face.
	public static boolean isSerifFamily(String family)
	{
		if (family == null)
			return false;
		String name = family.toLowerCase(Locale.ROOT);
		return name.contains("serif") && !name.contains("sans") || name.startsWith("times");
	}
}
