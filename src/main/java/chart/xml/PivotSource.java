package chart.xml;

import app.util.ItemList;

// The pivot table a chart is made from.
public final class PivotSource
{
	public String name;
	public int formatId;
	public ItemList<Extension> extensionList;
}
