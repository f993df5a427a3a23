package chart.xml;

// The layout-node base: every node of the layout web (widgets, boxes, chains, document nodes)
// extends it; above it stand the merged roles ParentNode, NodeRef, ChildRef, BoxNode,
// LayoutContainer, PartGroup and Part. node is the node a box was laid out for; start and
// width place it along its line.
public abstract class LayoutBox extends Part
{
	public LayoutBox node;
	public BaseNode container;
	public int start;
	public int width;
	public int height;
	public BoxConfig config;
	public NodeMatcher matcher;

	public BaseNode getContainer()
	{
		return container;
	}

	public int getStart()
	{
		return start;
	}

	public int getEnd()
	{
		return start + getWidth();
	}

	public int getWidth()
	{
		return width;
	}

	public boolean isVisible()
	{
		return true;
	}

	public BoxConfig getConfig()
	{
		return config;
	}

	// the extent along the flow (its width) and the least it can shrink to
	public int minExtent;

	public int getExtent()
	{
		return width;
	}

	public int getMinExtent()
	{
		return minExtent;
	}

	// inside a container (a paragraph, a cell) rather than standing alone
	public boolean isNested()
	{
		return container != null;
	}

	// column layout: the top within its column and its row
	public int top;

	public int getTop()
	{
		return top;
	}

	// The nearest row above it; null outside rows.
	public RowNode getRow()
	{
		for (LayoutBox box = parent; box != null; box = box.parent)
			if (box instanceof RowNode)
				return (RowNode) box;
		return null;
	}

	// routing: the box it is laid out in, its first part, and whether its parts run unbroken
	public LayoutBox layout;
	public Part first;
	public boolean contiguous = true;

	// the part the box was laid out for
	public Part getPart()
	{
		return node;
	}

	public boolean isContiguous()
	{
		return contiguous;
	}

	// laid out over more than one page or column
	public boolean split;

	public boolean isSplit()
	{
		return split;
	}
}
