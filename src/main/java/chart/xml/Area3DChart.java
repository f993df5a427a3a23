package chart.xml;

// The chart group of a area3DChart element.
public final class Area3DChart extends AxisPairChart
{
	public Area3DChart()
	{
		type = 1;
	}
}
