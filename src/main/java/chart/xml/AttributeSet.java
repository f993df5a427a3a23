package chart.xml;

import java.util.HashMap;

/**
 * Attribute values by name.
 */
public class AttributeSet extends HashMap<String, String>
{
	// XML attributes read with their namespace, by name
	public HashMap<String, XmlAttribute> entries = new HashMap<>();

	// the same names with the same values
	public boolean matches(AttributeSet other)
	{
		return equals(other);
	}
}
