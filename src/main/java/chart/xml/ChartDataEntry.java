package chart.xml;

import app.util.ItemList;
import java.util.ArrayList;

// One data element of a chart extension: its numeric and string dimensions.
public final class ChartDataEntry
{
	public int id;
	public ArrayList<DataDimension> dimensions = new ArrayList<>();
	public ItemList<Extension> extensionList;
}
