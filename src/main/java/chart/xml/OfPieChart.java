package chart.xml;

// The chart group of a ofPieChart element.
public final class OfPieChart extends SeriesContainer
{
	public OfPieChart()
	{
		type = 12;
	}
}
