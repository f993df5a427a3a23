package chart.xml;

import app.util.ItemList;

// Reads an extLst: the uri of each ext; their content is skipped.
public final class ExtensionReader
{
	public static ItemList<Extension> readExtension(ParseContext context)
	{
		ItemList<Extension> extensions = new ItemList<>();
		XmlReader xml = context.xml;
		while (xml.nextChild("extLst", 0))
		{
			if ("ext".equals(xml.currentName()))
			{
				Extension extension = new Extension();
				extension.uri = xml.attr("uri", "");
				extensions.add(extension);
			}
			xml.skip();
		}
		return extensions;
	}
}
