/*
 * Gives index access to each record's type and value; an out-of-range index throws as
 * ArrayList.get does.
 */
package chart.xml;

import java.util.ArrayList;

/**
 * Chart records in reading order.
 */
public class RecordList extends ArrayList<ChartItem>
{
	public int getCount()
	{
		return size();
	}

	public int getType(int index)
	{
		return get(index).type;
	}

	public Object getValue(int index)
	{
		return get(index).value;
	}
}
