package chart.xml;

import app.util.ItemList;

// One legend entry: deleted or drawn with its own text settings.
public final class LegendEntry
{
	public Legend parent;
	public int index;
	public boolean delete;
	public TextProperties textProperties;
	public ItemList<Extension> extensionList;

	public final TextProperties getTextProperties()
	{
		if (textProperties == null)
			textProperties = new TextProperties();
		return textProperties;
	}
}
