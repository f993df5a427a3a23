package chart.xml;

// The chart group of a doughnutChart element.
public final class DoughnutChart extends SeriesContainer
{
	public DoughnutChart()
	{
		type = 9;
	}
}
