package chart.xml;

import app.util.ItemList;

// A chart group as drawn: its type, its series, its slots (10 overlap, 11 gap width, 12 shape, in percent or codes).
public class Range
{
	public int type;
	public boolean absolute;
	public boolean shared;
	public boolean composite;
	public boolean enabled = true;
	public boolean horizontal;
	public int columnCount;
	public ItemList<DataRow> rows = new ItemList<>();
	public ValueStoreImpl properties = new ValueStoreImpl();

	public int getType()
	{
		return type;
	}

	public boolean isAbsolute()
	{
		return absolute;
	}

	public boolean isShared()
	{
		return shared;
	}

	public boolean isComposite()
	{
		return composite;
	}

	public boolean isEnabled()
	{
		return enabled;
	}

	public boolean isHorizontal()
	{
		return horizontal;
	}

	public int getColumnCount()
	{
		return columnCount;
	}

	public ItemList<DataRow> getRows()
	{
		return rows;
	}

	public ValueStoreImpl getProperties()
	{
		return properties;
	}
}
