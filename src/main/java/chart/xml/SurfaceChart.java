package chart.xml;

// The chart group of a surfaceChart element.
public final class SurfaceChart extends AxisPairChart
{
	public SurfaceChart()
	{
		type = 13;
	}
}
