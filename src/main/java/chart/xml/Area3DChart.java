package chart.xml;

public final class Area3DChart extends AxisPairChart
{
	public Area3DChart()
	{
		type = 1;
	}
}
