package chart.xml;

// Converts one drawing element for output; context is shared by the drawing's converters.
public abstract class ElementConverter
{
	public ChartContext context;
	public LayoutElement element;

	public ElementConverter(LayoutElement element, ChartContext context)
	{
		this.element = element;
		this.context = context;
	}
}
