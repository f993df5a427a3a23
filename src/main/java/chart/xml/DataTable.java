package chart.xml;

// The data table under a chart: which borders and keys it shows, and its look.
public final class DataTable
{
	public boolean showHorizontalBorder;
	public boolean showVerticalBorder;
	public boolean showOutline;
	public boolean showKeys;
	public ShapeProperties shapeProperties;
	public TextProperties textProperties;

	public final ShapeProperties getShapeProperties()
	{
		if (shapeProperties == null)
			shapeProperties = new ShapeProperties();
		return shapeProperties;
	}

	public final TextProperties getTextProperties()
	{
		if (textProperties == null)
			textProperties = new TextProperties();
		return textProperties;
	}
}
