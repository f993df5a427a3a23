package chart.xml;

import java.util.HashMap;

/**
 * The state a part's readers share: the XML reader, the part's relationships (id to target) and
 * the theme's colours.
 */
public final class ParseContext
{
	public XmlReader xml;
	public HashMap<String, String> relationships = new HashMap<>();
	// Theme colours (ARGB) by scheme name.
	public HashMap<String, Integer> theme = new HashMap<>();

	public ParseContext(XmlReader xml)
	{
		this.xml = xml;
	}

	// The target of an image relationship, or null for an unknown id.
	public final String resolveBlip(String id)
	{
		return relationships.get(id);
	}
}
