package chart.xml;

// The chart group of a bar3DChart element.
public final class Bar3DChart extends AxisPairChart
{
	public Bar3DChart()
	{
		type = 11;
	}
}
