package chart.xml;

import app.util.ItemList;

// Axes that cross each other, and the chart group they serve.
public final class AxisGroup
{
	public SeriesContainer chart;
	public ItemList<ChartAxis> axes = new ItemList<>();

	public final void setChart(SeriesContainer chart)
	{
		this.chart = chart;
		chart.axes.addAll(axes);
	}
}
