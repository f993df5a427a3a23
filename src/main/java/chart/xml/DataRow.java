package chart.xml;

import app.util.ItemList;

// A series as drawn: its group, format (slot 5 its shape format), values, points and marker symbol (0 none).
public class DataRow
{
	public Range owner;
	public DataPoint format;
	public RowData data = new RowData();
	public ItemList<PointValue> points = new ItemList<>();
	public int style;
	public boolean options;
	public int level;

	public int getLevel()
	{
		return level;
	}

	public DataPoint getFormat()
	{
		return format;
	}

	public PointValue getPoint(int i)
	{
		return points.get(i);
	}

	public RowData getData()
	{
		return data;
	}
}
