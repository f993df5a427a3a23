package chart.xml;

import java.util.Map;

public final class CssUtils
{
	// Copies declarations into the rule; without replace, ones the rule has stay.
	public static void applyProperties(CssRule rule, Map<String, String> declarations, boolean replace)
	{
		for (Map.Entry<String, String> e : declarations.entrySet())
			if (replace || !rule.declarations.containsKey(e.getKey()))
				rule.declarations.put(e.getKey(), e.getValue());
	}
}
