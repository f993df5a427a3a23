package chart.xml;

// The chart group of a barChart element.
public final class BarChart extends AxisPairChart
{
	public BarChart()
	{
		type = 10;
	}
}
