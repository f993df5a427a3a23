package chart.xml;

public final class Line3DChart extends AxisPairChart
{
	public Line3DChart()
	{
		type = 3;
	}
}
