package chart.xml;

// The chart group a chart extension plot area starts with.
public final class ExtendedChart extends SeriesContainer
{
	public ExtendedChart()
	{
		type = 16;
	}
}
