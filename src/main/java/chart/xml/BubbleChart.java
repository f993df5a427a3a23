package chart.xml;

public final class BubbleChart extends AxisPairChart
{
	public BubbleChart()
	{
		type = 15;
	}
}
