package chart.xml;

// The chart group of a bubbleChart element.
public final class BubbleChart extends AxisPairChart
{
	public BubbleChart()
	{
		type = 15;
	}
}
