package chart.xml;

// Converts a picture, chart picture or bitmap.
public class ImageElementConverter extends ElementConverter
{
	public ImageElementConverter(LayoutElement element, ChartContext context)
	{
		super(element, context);
	}
}
