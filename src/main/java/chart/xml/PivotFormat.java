package chart.xml;

import app.util.ItemList;

// The look of one pivot chart format, by its index.
public final class PivotFormat
{
	public Styles styleSheet;
	public int index;
	public ShapeProperties shapeProperties;
	public TextProperties textProperties;
	public Marker marker;
	public DataLabel dataLabel;
	public ItemList<Extension> extensionList;

	public PivotFormat(Styles styleSheet)
	{
		this.styleSheet = styleSheet;
	}
}
