package chart.xml;

import app.util.PartList;

// A drawn legend key: its shapes, its size and how it was made (0 box, 1 line with a mark, 3 check).
public class ShapeRender
{
	public PartList shapes;
	public float width;
	public float height;
	public int kind;

	public ShapeRender(PartList shapes, float width, float height, int kind)
	{
		this.shapes = shapes;
		this.width = width;
		this.height = height;
		this.kind = kind;
	}
}
