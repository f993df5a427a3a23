package chart.xml;

public final class Surface3DChart extends AxisPairChart
{
	public Surface3DChart()
	{
		type = 14;
	}
}
