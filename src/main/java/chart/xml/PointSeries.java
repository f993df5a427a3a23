package chart.xml;

// A series' values or categories as drawn; value type 2 is numbers, 1 text.
public class PointSeries
{
	public PointValues data;

	public PointSeries(DataSource source)
	{
		data = new PointValues(source);
	}

	public DataPoint get(int index)
	{
		return data.get(index);
	}

	public PointValues getData()
	{
		return data;
	}

	public int getValueType()
	{
		return data.source.data.numeric ? 2 : 1;
	}

	public boolean isEmpty()
	{
		data.ensureLoaded();
		return data.items.isEmpty();
	}

	public DataSource getOptions()
	{
		return data.source;
	}
}
