package chart.xml;

import java.util.HashMap;

/**
 * Default property values by property id.
 */
public final class DefaultValues
{
	public static HashMap<Integer, Object> values = new HashMap<>();

	static
	{
		// horizontal scale of run text, percent
		values.put(290, 100);
	}

	// null when no default is registered
	public static Object get(int id)
	{
		return values.get(id);
	}
}
