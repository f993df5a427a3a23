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
		copy.data = source.data;
		copy.image.loader.target.setData(source.image.getBytes());
		copy.image.loader.target.link = source.image.loader.target.getLink();
		return copy;
	}
}
