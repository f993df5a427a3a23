package chart.xml;

// Reads a dataModel element: the points of its ptLst; other content is skipped.
public final class DataModelParser
{
	public static DataRef parse(ParseContext context)
	{
		XmlReader xml = context.xml;
		DataRef data = new DataRef();
		while (xml.nextChild("dataModel", 0))
		{
			if ("ptLst".equals(xml.currentName()))
			{
				while (xml.nextChild("ptLst", 0))
				{
					if ("pt".equals(xml.currentName()))
						data.points.put(xml.attr("modelId", ""), xml.attr("type", "node"));
					xml.skip();
				}
			}
			else
			{
				xml.skip();
			}
		}
		return data;
	}
}
