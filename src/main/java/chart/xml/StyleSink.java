package chart.xml;

import java.util.ArrayList;

/**
 * Collects style properties in the order they are added.
 */
public class StyleSink
{
	public ArrayList<StyleProperty> properties = new ArrayList<>();

	public void add(StyleProperty property)
	{
		properties.add(property);
	}
}
