package chart.xml;

import app.util.ColorValue;
import java.util.HashMap;
import java.util.LinkedHashMap;

public final class ColorReader
{
	public XmlReader xml;
	public ParseOptions options;

	public ColorReader(XmlReader xml, ParseOptions options)
	{
		this.xml = xml;
		this.options = options;
	}

	// The colour the current element is (srgbClr, sysClr, schemeClr with a theme colour); null for
	// anything else.
	public static ColorValue read(XmlReader xml, ParseOptions options)
	{
		Integer argb;
		switch (xml.currentName())
		{
			case "srgbClr":
				argb = 0xFF000000 | Integer.parseInt(xml.attr("val", "000000"), 16);
				break;
			case "sysClr":
				argb = 0xFF000000 | Integer.parseInt(xml.attr("lastClr", "000000"), 16);
				break;
			case "schemeClr":
				argb = options.theme.get(xml.attr("val", ""));
				break;
			default:
				argb = null;
		}
		return argb == null ? null : new ColorValue(argb >>> 24, argb >> 16 & 0xFF, argb >> 8 & 0xFF, argb & 0xFF);
	}

	// The colour transforms inside the current element and their values.
	public final LinkedHashMap<String, Integer> readTransforms()
	{
		LinkedHashMap<String, Integer> transforms = new LinkedHashMap<>();
		String name = xml.currentName();
		while (xml.nextChild(name, 0))
			transforms.put(xml.currentName(), xml.attrInt("val", 0));
		return transforms;
	}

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
