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

	// A data model part's root; its extLst is kept, with the drawing extension's relationship id.
	// Null when the root is no dataModel.
	public static DataModel read(ParseContext context)
	{
		XmlReader xml = context.xml;
		if (!"dataModel".equals(xml.currentName()))
			return null;
		DataModel model = new DataModel();
		while (xml.nextChild("dataModel", 0))
			if ("extLst".equals(xml.currentName()))
				while (xml.nextChild("extLst", 0))
				{
					String uri = xml.attr("uri", "");
					Extension extension = "http://schemas.microsoft.com/office/drawing/2008/diagram".equals(uri) ? new DataModelExtension() : new Extension();
					extension.uri = uri;
					while (extension instanceof DataModelExtension && xml.nextChild("ext", 0))
						if ("dataModelExt".equals(xml.currentName()))
							((DataModelExtension) extension).drawingRelId = xml.attr("relId", null);
					model.extensions.add(extension);
				}
		return model;
	}
}
