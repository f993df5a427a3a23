package chart.xml;

public final class RadarChart extends AxisPairChart
{
	public RadarChart()
	{
		type = 5;
	}
}
