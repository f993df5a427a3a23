package chart.xml;

import java.util.ArrayList;
import org.xmlpull.v1.XmlPullParser;

/**
 * Walks the attributes of the element a pull parser stands on and collects import warnings.
 */
public class VmlXmlReader
{
	public XmlPullParser xml;
	public int attribute = -1;
	public ArrayList<String> warnings = new ArrayList<>();

	public VmlXmlReader(XmlPullParser xml)
	{
		this.xml = xml;
	}

	public boolean moveToNextAttribute()
	{
		return ++attribute < xml.getAttributeCount();
	}

	public String getValue()
	{
		return xml.getAttributeValue(attribute);
	}

	// the current attribute's name, or the element's before and after the attributes
	public String getLocalName()
	{
		return attribute >= 0 && attribute < xml.getAttributeCount() ? xml.getAttributeName(attribute) : xml.getName();
	}

	public void warn(int source, int kind, String message)
	{
		warnings.add(message);
	}
}
