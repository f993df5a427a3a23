package chart.xml;

// A box of the page layout tree: its kind and its neighbours in the parent's list of boxes.
public class BoxNode extends ChildRef implements Box
{
	public BoxNode prevBox;
	public BoxNode nextBox;
	public BaseNode firstWidget;
	public BaseNode lastWidget;

	public int getKind()
	{
		return type;
	}

	// The widget facing a node after the box (its last) or before it (its first).
	public LayoutNode getPrevious()
	{
		return lastWidget;
	}

	public LayoutNode getNext()
	{
		return firstWidget;
	}
}
