package chart.xml;

// Counts in a list's lines.
public final class ListUtil
{
	// The significant elements of a line: typed and not ignorable, startChild to endChild.
	public static int countItems(ChainableWidget widget)
	{
		int count = 0;
		for (LayoutNode node = widget.startChild; node instanceof ElementNode; node = node.next)
		{
			ElementNode element = (ElementNode) node;
			if (element.getTypeCode() != 0 && !element.isIgnorable())
				count++;
			if (node == widget.endChild)
				break;
		}
		return count;
	}
}
