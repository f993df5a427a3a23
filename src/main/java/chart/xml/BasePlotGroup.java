package chart.xml;

// A chart group drawn on an axis of its document.
public class BasePlotGroup extends PlotGroup
{
	public ChartItem axis;

	public ChartItem getAxis()
	{
		return axis;
	}
}
