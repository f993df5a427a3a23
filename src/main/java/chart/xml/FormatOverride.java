package chart.xml;

import app.util.ItemList;

// A format override of a chart extension, by index.
public final class FormatOverride
{
	public int index;
	public ShapeProperties shapeProperties;
	public ItemList<Extension> extensionList;
}
