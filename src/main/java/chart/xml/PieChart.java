package chart.xml;

// The chart group of a pieChart element.
public final class PieChart extends SeriesContainer
{
	public PieChart()
	{
		type = 7;
	}
}
