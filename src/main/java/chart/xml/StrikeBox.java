package chart.xml;

import app.util.Rectangle;

// A stretch of a line struck through: its bounds in points.
public class StrikeBox extends ShapeElement
{
	public Rectangle bounds;

	public StrikeBox(ElementNode element, Rectangle bounds)
	{
		super(element, "");
		this.bounds = bounds;
	}

	public Rectangle getBounds()
	{
		return bounds;
	}
}
