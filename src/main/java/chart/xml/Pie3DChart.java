package chart.xml;

public final class Pie3DChart extends SeriesContainer
{
	public Pie3DChart()
	{
		type = 8;
	}
}
