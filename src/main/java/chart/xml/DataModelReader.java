package chart.xml;

import java.util.LinkedHashMap;

// Reads a layout node's varLst: each variable's val by its element name.
public final class DataModelReader
{
	public static final class Variables implements LayoutChild
	{
		public LinkedHashMap<String, String> values = new LinkedHashMap<>();
	}

	public static Variables readDataModel(XmlReader xml)
	{
		Variables variables = new Variables();
		while (xml.nextChild("varLst", 0))
		{
			variables.values.put(xml.currentName(), xml.attr("val", ""));
			xml.skip();
		}
		return variables;
	}
}
