package chart.xml;

import app.util.ItemList;

// A chart group: its type and the series read into it so far, which later series may name as owners.
public final class SeriesContainer
{
	public int type;
	public ItemList<ChartSeries> series = new ItemList<>();

	public final ItemList<ChartSeries> ownerList()
	{
		return series;
	}

	public final int chartType()
	{
		return type;
	}
}
