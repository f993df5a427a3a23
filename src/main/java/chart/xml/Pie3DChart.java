package chart.xml;

// The chart group of a pie3DChart element.
public final class Pie3DChart extends SeriesContainer
{
	public Pie3DChart()
	{
		type = 8;
	}
}
