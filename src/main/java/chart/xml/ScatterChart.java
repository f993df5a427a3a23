package chart.xml;

public final class ScatterChart extends AxisPairChart
{
	public ScatterChart()
	{
		type = 6;
	}
}
