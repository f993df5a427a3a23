package chart.xml;

import app.util.ItemList;

// A chart style: its id, the style entries by their slot in ChartStyleReader.ENTRY_NAMES, the
// marker layout of data points and extensions.
public final class ChartStyle
{
	public String id;
	public PropertyMap entries = new PropertyMap();
	public ItemList<Extension> extensions;
	public MarkerLayout markerLayout;
}
