package chart.xml;

public final class NonVisualReader
{
	// The spPr: fill colour and outline width.
	public static void readShapeProperties(ParseContext reader, ShapeStyle style)
	{
		style.properties = new ShapeProperties();
		ChartElements.readShapeProperties(reader, style.properties);
	}

	// An nvSpPr or nvCxnSpPr: the drawing properties and the locks.
	public static void read(NonVisualProps props, ParseContext reader)
	{
		XmlReader xml = reader.xml;
		String name = xml.currentName();
		while (xml.nextChild(name, 0))
		{
			String child = xml.currentName();
			if ("cNvPr".equals(child))
				props.drawingProps = readDrawingProps(reader);
			else if ("cNvSpPr".equals(child) || "cNvCxnSpPr".equals(child) || "cNvCnPr".equals(child))
				props.locks = readLocks(reader);
		}
	}

	public static DrawingProps readDrawingProps(ParseContext reader)
	{
		XmlReader xml = reader.xml;
		DrawingProps props = new DrawingProps();
		props.id = xml.attrInt("id", 0);
		props.name = xml.attr("name", "");
		props.description = xml.attr("descr", "");
		props.hidden = xml.attrBool("hidden", false);
		return props;
	}

	// The locks element inside the current one: the names of the locks set.
	public static ShapeLocks readLocks(ParseContext reader)
	{
		XmlReader xml = reader.xml;
		ShapeLocks locks = new ShapeLocks();
		String name = xml.currentName();
		while (xml.nextChild(name, 0))
		{
			if (!xml.currentName().endsWith("Locks"))
				continue;
			while (xml.nextAttribute())
				if (xml.boolValue())
					locks.names.add(xml.currentName());
			xml.endAttributes();
		}
		return locks;
	}
}
