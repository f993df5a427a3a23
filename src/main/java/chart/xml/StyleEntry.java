package chart.xml;

import app.util.ItemList;

// How a chart style draws one chart element: theme style references, line width scale, shape,
// run and body properties.
public final class StyleEntry
{
	public String[] modifiers;
	public ItemList<Extension> extensions;
	public StyleReference lineReference;
	public double lineWidthScale = 1;
	public StyleReference fillReference;
	public StyleReference effectReference;
	public FontReference fontReference;
	public ShapeProperties shapeProperties;
	public TextProperties runProperties;
	public BodyProperties bodyProperties;
}
