package chart.xml;

public final class PieChart extends SeriesContainer
{
	public PieChart()
	{
		type = 7;
	}
}
