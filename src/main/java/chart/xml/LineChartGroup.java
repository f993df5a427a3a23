package chart.xml;

// A line chart group as drawn: whether its points get markers and are joined by lines.
public class LineChartGroup extends Range
{
	public boolean markers;
	public boolean lines = true;

	public boolean hasMarkers()
	{
		return markers;
	}

	public boolean hasLines()
	{
		return lines;
	}
}
