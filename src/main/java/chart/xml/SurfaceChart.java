package chart.xml;

public final class SurfaceChart extends AxisPairChart
{
	public SurfaceChart()
	{
		type = 13;
	}
}
