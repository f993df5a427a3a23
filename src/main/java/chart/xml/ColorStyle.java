package chart.xml;

import app.util.ColorValue;
import app.util.ItemList;

// A chart colour style: how colours are picked (method), its id, the colours and their variations.
public final class ColorStyle
{
	public String method;
	public String id;
	public ItemList<Extension> extensions;
	public ColorValue[] colors = new ColorValue[0];
	public ColorVariation[] variations = new ColorVariation[0];
}
