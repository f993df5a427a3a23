package chart.xml;

import java.util.HashMap;

public final class ColorReader
{
	// The ARGB colour inside the current element: an RGB value, a system colour's last value or a
	// theme colour by name; 0 when there is none.
	public static int read(XmlReader xml, HashMap<String, Integer> theme)
	{
		int color = 0;
		String holder = xml.currentName();
		while (xml.nextChild(holder, 0))
		{
			switch (xml.currentName())
			{
				case "srgbClr":
					color = 0xFF000000 | Integer.parseInt(xml.attr("val", "000000"), 16);
					break;
				case "sysClr":
					color = 0xFF000000 | Integer.parseInt(xml.attr("lastClr", "000000"), 16);
					break;
				case "schemeClr":
					color = theme.getOrDefault(xml.attr("val", ""), 0);
					break;
			}
			xml.skip();
		}
		return color;
	}
}
