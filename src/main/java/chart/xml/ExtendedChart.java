package chart.xml;

public final class ExtendedChart extends SeriesContainer
{
	public ExtendedChart()
	{
		type = 16;
	}
}
