package chart.xml;

public final class AreaChart extends AxisPairChart
{
	public AreaChart()
	{
		type = 0;
	}
}
