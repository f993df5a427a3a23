package chart.xml;

import app.util.KeywordTable;

/**
 * VML enumeration values read as codes.
 */
public final class VmlEnumParsers
{
	public static final VmlEnumParsers fillType = new VmlEnumParsers("solid", "gradient", "gradientRadial", "tile", "pattern", "frame");

	public KeywordTable names;

	public VmlEnumParsers(String... names)
	{
		this.names = new KeywordTable(names);
	}

	// the code of the value, or fallback for an unknown one
	public int parse(String value, int fallback)
	{
		return names.lookup(value.trim(), fallback);
	}
}
