package chart.xml;

// A chart group on a category (x) and a value (y) axis.
public class AxisChartGroup extends ChartGroup implements AxisPair
{
	public AxisChartGroup(AxisPairChart model, ChartModel chart)
	{
		super(model, chart);
	}

	@Override
	public ChartAxis getXAxis()
	{
		return ((AxisPairChart) model).getCategoryAxis();
	}

	@Override
	public ChartAxis getYAxis()
	{
		return ((AxisPairChart) model).getValueAxis();
	}
}
