package chart.xml;

import app.util.KeywordTable;

/**
 * VML colours: "#rrggbb", "#rgb" or one of the sixteen basic names, as opaque ARGB.
 */
public final class VmlColorParser
{
	public static final KeywordTable NAMES = new KeywordTable(8);
	public static final int[] COLORS = {0x000000, 0xC0C0C0, 0x808080, 0xFFFFFF, 0x800000, 0xFF0000, 0x800080, 0xFF00FF,
			0x008000, 0x00FF00, 0x808000, 0xFFFF00, 0x000080, 0x0000FF, 0x008080, 0x00FFFF};

	static
	{
		String[] names = {"black", "silver", "gray", "white", "maroon", "red", "purple", "fuchsia",
				"green", "lime", "olive", "yellow", "navy", "blue", "teal", "aqua"};
		for (int i = 0; i < names.length; i++)
			NAMES.put(names[i], i);
	}

	// null for a value that is no colour; a trailing " [n]" palette index is ignored
	public static Integer parse(String value)
	{
		String s = value.trim().toLowerCase();
		int space = s.indexOf(' ');
		if (space > 0)
			s = s.substring(0, space);
		if (s.startsWith("#"))
		{
			String hex = s.substring(1);
			if (hex.length() == 3)
				hex = "" + hex.charAt(0) + hex.charAt(0) + hex.charAt(1) + hex.charAt(1) + hex.charAt(2) + hex.charAt(2);
			if (hex.length() != 6 || !hex.matches("[0-9a-f]{6}"))
				return null;
			return 0xFF000000 | Integer.parseInt(hex, 16);
		}
		int index = NAMES.indexOf(s);
		return index < 0 ? null : 0xFF000000 | COLORS[index];
	}
}
