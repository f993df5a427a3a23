package chart.xml;

// The chart group of a lineChart element.
public final class LineChart extends AxisPairChart
{
	public LineChart()
	{
		type = 2;
	}
}
