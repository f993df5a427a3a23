package chart.xml;

import app.util.ItemList;
import java.util.ArrayList;

// A chart group: its type and the series read into it so far, which later series may name as owners;
// its settings in numbered slots and the axes it is drawn on.
public class SeriesContainer
{
	public int type;
	public ItemList<ChartSeries> series = new ItemList<>();
	public ChartDocument document;
	public ChartProperties properties;
	public ArrayList<Integer> axisIds = new ArrayList<>();
	public ItemList<ChartAxis> axes = new ItemList<>();

	public final ItemList<ChartSeries> ownerList()
	{
		return series;
	}

	public final int chartType()
	{
		return type;
	}

	public final ChartProperties getProperties()
	{
		if (properties == null)
			properties = new ChartProperties();
		return properties;
	}

	public final void addAxisId(int id)
	{
		axisIds.add(id);
	}

	public final boolean isBarChart()
	{
		return type == 10 || type == 11;
	}
}
