package chart.xml;

// The chart group of a surface3DChart element.
public final class Surface3DChart extends AxisPairChart
{
	public Surface3DChart()
	{
		type = 14;
	}
}
