package chart.xml;

import java.util.LinkedHashMap;

// Reads the titles, descriptions and categories diagram definitions share.
public final class DiagramInfoReader
{
	public static LocalizedText readText(XmlReader xml)
	{
		LocalizedText text = new LocalizedText();
		text.language = xml.attr("lang", "");
		text.value = xml.attr("val", "");
		return text;
	}

	// A catLst: each category's type and priority.
	public static LinkedHashMap<String, Integer> readCategories(XmlReader xml)
	{
		LinkedHashMap<String, Integer> categories = new LinkedHashMap<>();
		while (xml.nextChild("catLst", 0))
			categories.put(xml.attr("type", ""), xml.attrInt("pri", 0));
		return categories;
	}
}
