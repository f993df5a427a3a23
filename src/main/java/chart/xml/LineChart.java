package chart.xml;

public final class LineChart extends AxisPairChart
{
	public LineChart()
	{
		type = 2;
	}
}
