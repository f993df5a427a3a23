package chart.xml;

// The chart group of a scatterChart element.
public final class ScatterChart extends AxisPairChart
{
	public ScatterChart()
	{
		type = 6;
	}
}
