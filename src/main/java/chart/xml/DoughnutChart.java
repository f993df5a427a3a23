package chart.xml;

public final class DoughnutChart extends SeriesContainer
{
	public DoughnutChart()
	{
		type = 9;
	}
}
