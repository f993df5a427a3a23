package chart.xml;

import app.util.ItemList;
import java.util.HashMap;

// The chartData of a chart extension: its data entries by id.
public final class ChartDataSet
{
	public HashMap<Integer, ChartDataEntry> entries = new HashMap<>();
	public ItemList<Extension> extensionList;
}
