package chart.xml;

import app.util.ItemList;

// The values of a series, one per column.
public class RowData
{
	public ItemList<TextValue> values = new ItemList<>();

	public ItemList<TextValue> getValues()
	{
		return values;
	}
}
