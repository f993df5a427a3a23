package chart.xml;

// The chart group of a radarChart element.
public final class RadarChart extends AxisPairChart
{
	public RadarChart()
	{
		type = 5;
	}
}
