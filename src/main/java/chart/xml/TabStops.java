package chart.xml;

// The room a label's tab takes: its extent and the least it can shrink to.
public class TabStops
{
	public int extent;
	public int minExtent;

	public int getExtent()
	{
		return extent;
	}

	public int getMinExtent()
	{
		return minExtent;
	}
}
