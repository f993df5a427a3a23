package chart.xml;

public final class NodeUtils
{
	// The first element of non-zero type from the one after from on to to; null past the run.
	public static ElementNode findBetween(ElementNode from, ElementNode to)
	{
		for (LinkTarget node = (LinkTarget) from.previous; node != null; node = (LinkTarget) node.previous)
		{
			ElementNode element = (ElementNode) node;
			if (element == to || element.getTypeCode() != 0)
				return element;
		}
		return null;
	}

	// The nearest owner shared by both elements.
	public static ElementNode findCommonAncestor(ElementNode a, ElementNode b)
	{
		for (TreeNode x = a; x != null; x = x.owner)
			for (TreeNode y = b; y != null; y = y.owner)
				if (x == y)
					return x instanceof ElementNode ? (ElementNode) x : null;
		return null;
	}

	// How many floating widgets (laid out off the text flow) the node lies in.
	public static int getFloatDepth(LayoutNode node)
	{
		int depth = 0;
		for (LayoutNode n = node.parent; n != null; n = n.parent)
			if (n instanceof ChainableWidget && ((ChainableWidget) n).isFloating())
				depth++;
		return depth;
	}

	// Where a line's band starts: its top.
	public static int getLineOffset(ChainableWidget line)
	{
		return line.top;
	}

	// A block of text: a paragraph's line (type 32), not a table.
	public static boolean isTextBlock(Block block)
	{
		return block.getType() == 32;
	}
}
