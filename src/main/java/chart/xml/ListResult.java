package chart.xml;

import java.util.ArrayList;

// Nodes collected from a run.
public class ListResult
{
	public ArrayList<LinkTarget> items = new ArrayList<>();

	public int getCount()
	{
		return items.size();
	}
}
