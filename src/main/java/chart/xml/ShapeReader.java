package chart.xml;

// Reads a drawing element of any kind; a group's member shapes go into it.
public final class ShapeReader
{
	static final String KINDS = " sp cxnSp pic grpSp graphicFrame ";

	// A shape with something in it is added to the context's shapes.
	public static Shape read(ParseContext context)
	{
		Shape shape = readShape(context.xml);
		if (!shape.isTemporary())
		{
			shape.container = context.shapes;
			context.shapes.add(shape);
		}
		return shape;
	}

	static Shape readShape(XmlReader xml)
	{
		Shape shape = new Shape();
		shape.kind = xml.currentName();
		readPart(xml, shape.kind, shape);
		return shape;
	}

	static void readPart(XmlReader xml, String name, Shape shape)
	{
		while (xml.nextChild(name, 0))
		{
			String child = xml.currentName();
			if ("cNvPr".equals(child))
				shape.name = xml.attr("name", null);
			if (KINDS.contains(" " + child + " "))
			{
				Shape member = readShape(xml);
				member.container = shape.children;
				shape.children.add(member);
			}
			else
				readPart(xml, child, shape);
		}
	}
}
