package chart.xml;

import java.util.ArrayList;

// A list's level overrides in order.
public class ListOverrides
{
	public ArrayList<ListItemBox> items = new ArrayList<>();

	public ListItemBox get(int index)
	{
		return items.get(index);
	}

	public int getCount()
	{
		return items.size();
	}
}
