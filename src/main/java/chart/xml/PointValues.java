package chart.xml;

import java.util.ArrayList;

// The points of a data source by index, read from its cache on first use; a point added later
// stands in for an earlier one at the same index.
public class PointValues
{
	public DataSource source;
	public ArrayList<DataPoint> items;
	public int count;

	public PointValues(DataSource source)
	{
		this.source = source;
	}

	public void ensureLoaded()
	{
		if (items != null)
			return;
		items = new ArrayList<>();
		if (source == null)
			return;
		PointCache cache = source.data;
		for (int i = 0; i <= cache.points.lastIndex; i++)
		{
			PointValue point = cache.points.get(i);
			if (point == null)
				continue;
			items.add(cache.numeric ? new LabeledPoint(i, point.number, cache.formatCode) : new NumericPoint(i, i + 1, true));
		}
		count = cache.points.lastIndex + 1;
	}

	public ArrayList<DataPoint> getItems()
	{
		ensureLoaded();
		return items;
	}

	public DataPoint get(int index)
	{
		ensureLoaded();
		for (int i = items.size() - 1; i >= 0; i--)
			if (items.get(i).index == index)
				return items.get(i);
		return null;
	}

	public void setCount(int count)
	{
		this.count = count;
	}
}
