package chart.xml;

// The solid fill colour (ARGB, 0 for none) and outline width (EMU) of an spPr.
public final class ShapeProperties
{
	public int fillColor;
	public int lineWidth;
}
