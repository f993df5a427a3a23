package chart.xml;

// The chart group of a line3DChart element.
public final class Line3DChart extends AxisPairChart
{
	public Line3DChart()
	{
		type = 3;
	}
}
