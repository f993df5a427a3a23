package chart.xml;

// Converts an element that draws nothing.
public class EmptyElementConverter extends ElementConverter
{
	public EmptyElementConverter(ChartContext context)
	{
		super(null, context);
	}
}
