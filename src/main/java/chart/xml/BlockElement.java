package chart.xml;

import geometry.PointMath;

// A block drawn on a page: the node laid out in it and its place and size (points).
public class BlockElement
{
	public LayoutBox node;
	public float x;
	public float y;
	public float width;
	public float height;

	public BlockElement(LayoutBox node, float x, float y, float width, float height)
	{
		this.node = node;
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
	}

	// the box of an element on its line: from its left edge, ascent above to descent below its baseline
	public BlockElement(ElementNode element)
	{
		this(element, element.left / 1000f, (element.baseline - element.ascent) / 1000f, element.width / 1000f, (element.ascent + element.descent) / 1000f);
	}

	public long getPosition()
	{
		return PointMath.pack(x, y);
	}

	public float getX()
	{
		return x;
	}

	public float getY()
	{
		return y;
	}

	public float getWidth()
	{
		return width;
	}

	public float getHeight()
	{
		return height;
	}
}
