package chart.xml;

public final class OfPieChart extends SeriesContainer
{
	public OfPieChart()
	{
		type = 12;
	}
}
