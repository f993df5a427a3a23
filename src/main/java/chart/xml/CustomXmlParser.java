package chart.xml;

import javax.xml.stream.XMLStreamConstants;

// Reads a data store item's properties: the root's itemID and each schemaRef's uri.
public final class CustomXmlParser
{
	public static void parse(XmlReader xml, CustomXmlStore store, Log log)
	{
		store.itemId = xml.attr("itemID", null);
		if (store.itemId == null)
			Diagnostics.report(log, 16777216, 0, "Custom XML properties without an item id.");
		while (xml.advance())
			if (xml.stream.getEventType() == XMLStreamConstants.START_ELEMENT && "schemaRef".equals(xml.currentName()))
				store.schemas.add(xml.attr("uri", ""));
	}
}
