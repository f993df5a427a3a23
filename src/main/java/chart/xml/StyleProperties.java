package chart.xml;

import java.util.HashMap;

/**
 * Style property values by property id.
 */
public class StyleProperties
{
	public HashMap<Integer, Object> values = new HashMap<>();

	public StyleProperties copy()
	{
		StyleProperties copy = new StyleProperties();
		copy.values.putAll(values);
		return copy;
	}
}
