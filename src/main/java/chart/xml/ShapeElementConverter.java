package chart.xml;

// Converts a shape, line or group.
public class ShapeElementConverter extends ElementConverter
{
	public ShapeElementConverter(LayoutElement element, ChartContext context)
	{
		super(element, context);
	}
}
