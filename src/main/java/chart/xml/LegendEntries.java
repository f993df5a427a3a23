package chart.xml;

import app.util.IntMap;

// A legend's entries by the index of the series or point they stand for.
public final class LegendEntries
{
	public Legend parent;
	public IntMap<LegendEntry> entryMap = new IntMap<>();

	public LegendEntries(Legend parent)
	{
		this.parent = parent;
	}
}
