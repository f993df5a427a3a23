package chart.xml;

// A shape drawn on a chart and the drawing record holding its format (property 4290: its fill style).
public class ChartShape
{
	public DrawingShape format;

	public DrawingShape getFormat()
	{
		return format;
	}
}
