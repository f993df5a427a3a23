package chart.xml;

import java.util.ArrayList;

// Properties read from an element, in order.
public class PropertyList
{
	public ArrayList<Object> items = new ArrayList<>();

	public int getCount()
	{
		return items.size();
	}
}
