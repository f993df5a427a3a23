package chart.xml;

import app.util.ItemList;

// The up and down bars of a line or stock chart group.
public final class UpDownBars
{
	public boolean present;
	public int gapWidth = 150;
	public boolean hasUpBars;
	public boolean hasDownBars;
	public ShapeProperties upBars;
	public ShapeProperties downBars;
	public ItemList<Extension> extensionList;

	public final ShapeProperties getUpBars()
	{
		if (upBars == null)
			upBars = new ShapeProperties();
		return upBars;
	}

	public final ShapeProperties getDownBars()
	{
		if (downBars == null)
			downBars = new ShapeProperties();
		return downBars;
	}
}
