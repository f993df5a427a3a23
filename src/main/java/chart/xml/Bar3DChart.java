package chart.xml;

public final class Bar3DChart extends AxisPairChart
{
	public Bar3DChart()
	{
		type = 11;
	}
}
