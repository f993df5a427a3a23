package chart.xml;

import java.util.HashMap;

// How a package is read: strict (ISO) or transitional names, and the theme colours (ARGB) by
// scheme name; values that do not parse are noted as problems.
public final class ParseOptions extends ContextRef
{
	public boolean strict;
	public HashMap<String, Integer> theme = new HashMap<>();

	public boolean isStrict()
	{
		return strict;
	}
}
