package chart.xml;

// A bar chart group: gap width (slot 11, percent of a bar), overlap (slot 17, percent) and
// direction (slot 15: 0 bars, 1 columns).
public class ColumnGroup extends AxisChartGroup
{
	public ColumnGroup(AxisPairChart model, ChartModel chart)
	{
		super(model, chart);
	}

	public int getGapWidth()
	{
		return slot(11, 150);
	}

	public int getOverlap()
	{
		return slot(17, 0);
	}

	public int getDirection()
	{
		return slot(15, 1);
	}

	public ChartModel getPlot()
	{
		return chart;
	}
}
