package chart.xml;

import app.util.Rectangle;

// What a fill is evaluated in: the source it takes its colour from and the bounds it covers.
public class ShapeCtx
{
	public Object source;
	public Rectangle bounds;
}
