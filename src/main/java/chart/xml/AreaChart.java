package chart.xml;

// The chart group of a areaChart element.
public final class AreaChart extends AxisPairChart
{
	public AreaChart()
	{
		type = 0;
	}
}
