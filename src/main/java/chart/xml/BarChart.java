package chart.xml;

public final class BarChart extends AxisPairChart
{
	public BarChart()
	{
		type = 10;
	}
}
