package chart.xml;

import app.util.NameTable;

// Reads the chart part a graphic frame's chart element names.
public final class ChartReader
{
	// Attributes of the chart element: the relationship id.
	public static final NameTable TAGS = new NameTable("id");

	// The part's chartSpace goes into the chart data's chart.
	public static void readChart(ParseContext context, ChartData data)
	{
		ChartSpaceReader.readChartSpace(context, data.chart);
	}
}
