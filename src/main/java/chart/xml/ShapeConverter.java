package chart.xml;

public final class ShapeConverter
{
	// Carries a shape over whole, with its data (children and group), into the target document.
	public static DrawingShape convert(DrawingShape source, ImportContext context)
	{
		DrawingShape copy = new DrawingShape(context.document);
		copy.properties = (ShapePropertyMap) source.properties.deepClone();
		copy.extra = (ExtraProperties) source.extra.deepClone();
		copy.shapeType = source.shapeType;
		copy.data = convertData(source.getContent(), context);
		copy.image.loader.target.setData(source.image.getBytes());
		copy.image.loader.target.link = source.image.loader.target.getLink();
		return copy;
	}

	// The data's children, items and group are carried over too, so the copy shares none of them.
	static ShapeData convertData(ShapeData data, ImportContext context)
	{
		if (data == null)
			return null;
		ShapeData copy = new ShapeData();
		copy.override = data.override;
		if (data.children != null)
		{
			copy.children = new app.util.ItemList<>();
			for (DrawingShape child : data.children)
				copy.children.add(convert(child, context));
		}
		for (DrawingShape item : data.items)
			copy.items.add(convert(item, context));
		if (data.group != null)
			copy.group = convert(data.group, context);
		return copy;
	}
}
