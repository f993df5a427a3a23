package chart.xml;

import app.util.ItemList;

// A chart group as drawn: the group read from the chart part, the chart it is in and its painter.
// Drawing types: 0/1 line, 2/3 area, 4 radar, 6 scatter, 7-9 pie, 10/11 bar, 12 bubble,
// 13/14 surface, 15 stock (the 3-D kind second).
public class ChartGroup
{
	// drawing type by the reader's type (SeriesContainer.type)
	static final int[] TYPES = { 2, 3, 0, 1, 15, 4, 6, 7, 8, 9, 10, 11, 7, 13, 14, 12 };

	public SeriesContainer model;
	public ChartModel chart;
	public SeriesPainter painter;
	public int cachedIndex;

	public ChartGroup(SeriesContainer model, ChartModel chart)
	{
		this.model = model;
		this.chart = chart;
	}

	public ItemList<ChartSeries> getSeries()
	{
		return model.series;
	}

	// -1 for a type with no drawing (chart extensions)
	public int getChartType()
	{
		return model.type < TYPES.length ? TYPES[model.type] : -1;
	}

	public boolean isEmpty()
	{
		return model.series.isEmpty();
	}

	// grouping (slot 12): 1 stacked, 2 percent stacked
	public boolean isStacked()
	{
		int grouping = slot(12, 0);
		return grouping == 1 || grouping == 2;
	}

	public boolean isPercentStacked()
	{
		return slot(12, 0) == 2;
	}

	// the group's setting in the slot, missing when unset
	int slot(int id, int missing)
	{
		Object value = model.getProperties().get(id);
		return value == null ? missing : (Integer) value;
	}

	// Bars of a category stand side by side.
	public boolean isGrouped()
	{
		return model.isBarChart();
	}

	public int getCategoryCount()
	{
		int count = 0;
		for (ChartSeries series : model.series)
			count = Math.max(count, series.getPointCount());
		return count;
	}
}
