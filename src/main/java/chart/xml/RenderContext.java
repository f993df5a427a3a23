package chart.xml;

import app.util.Rectangle;

/**
 * What rendering and style rules run against.
 */
public class RenderContext
{
	public Context context;
	public Rectangle bounds;
	// EMUs per unit of the output (12700 a point)
	public int unit;
	public Object parent;
	// whether the shape lets what is under it show through
	public boolean transparent;

	public RenderContext()
	{
	}

	public RenderContext(Context context, Rectangle bounds, int unit, Object parent, boolean transparent)
	{
		this.context = context;
		this.bounds = bounds;
		this.unit = unit;
		this.parent = parent;
		this.transparent = transparent;
	}
}
