package chart.xml;

import app.util.Range;

// A floating shape of a page: its type and its frame's bounds on the page (thousandths of a point).
public class ShapeItem
{
	public int shapeType;
	public ItemFrame frame = new ItemFrame();

	public static class ItemFrame
	{
		public Range bounds;
	}

	public int getShapeType()
	{
		return shapeType;
	}

	public ItemFrame getFrame()
	{
		return frame;
	}
}
