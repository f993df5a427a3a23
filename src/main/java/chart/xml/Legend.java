package chart.xml;

import app.util.ItemList;
import java.util.LinkedHashMap;

// A chart legend: where it stands, its look and its per-entry settings.
public final class Legend
{
	public ChartBody body;
	public int position;
	// A chart extension legend's side and alignment.
	public int side;
	public int alignment;
	public boolean overlay;
	public LinkedHashMap<String, String> layout;
	public LegendEntries entries = new LegendEntries(this);
	public ShapeProperties shapeProperties;
	public TextProperties textProperties;
	public ItemList<Extension> extensionList;

	public Legend(ChartBody body)
	{
		this.body = body;
	}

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
