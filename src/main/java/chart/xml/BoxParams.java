package chart.xml;

import java.util.HashMap;

// What a shape's 3-D box is laid out with: the shape, its bounds and outline, size, origin, scale,
// rotation, whether it sits on a canvas, and the theme colours its fills resolve against.
public class BoxParams
{
	public ShapeNode shape;
	public Bounds bounds;
	public Outline outline;
	public long size;
	public long origin;
	public double angle;
	public double scaleX, scaleY;
	public boolean inCanvas;
	public HashMap<String, Integer> palette = new HashMap<>();
	public ColorMap colorMap;

	public BoxParams(ShapeNode shape, Bounds bounds, Outline outline)
	{
		this.shape = shape;
		this.bounds = bounds;
		this.outline = outline;
	}

	public HashMap<String, Integer> getPalette()
	{
		return palette;
	}
}
