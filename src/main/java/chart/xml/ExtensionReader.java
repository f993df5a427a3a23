package chart.xml;

import java.util.ArrayList;

// Reads an extLst: the uri of each ext; their content is skipped.
public final class ExtensionReader
{
	public static ArrayList<String> readExtension(ParseContext context)
	{
		ArrayList<String> uris = new ArrayList<>();
		XmlReader xml = context.xml;
		while (xml.nextChild("extLst", 0))
		{
			if ("ext".equals(xml.currentName()))
				uris.add(xml.attr("uri", ""));
			xml.skip();
		}
		return uris;
	}
}
