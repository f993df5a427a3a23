package chart.xml;

public final class FillReader
{
	// The colour element the reader is on as a fill; null for any other element.
	public static Fill read(XmlReader xml, ContextRef ref)
	{
		ColorFill fill = new ColorFill();
		switch (xml.currentName())
		{
			case "srgbClr":
				fill.color = 0xFF000000 | Integer.parseInt(xml.attr("val", "000000"), 16);
				return fill;
			case "sysClr":
				fill.color = 0xFF000000 | Integer.parseInt(xml.attr("lastClr", "000000"), 16);
				return fill;
			case "schemeClr":
				fill.scheme = xml.attr("val", "");
				return fill;
		}
		return null;
	}
}
