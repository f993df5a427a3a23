package chart.xml;

// A box of the page layout tree: its kind and its neighbours in the parent's list of boxes.
public class BoxNode extends NodeRef
{
	public int kind;
	public BoxNode prevBox;
	public BoxNode nextBox;
	public Object format;
	public BaseNode firstWidget;
	public BaseNode lastWidget;

	public int getKind()
	{
		return kind;
	}

	// The widget facing a node after the box (its last) or before it (its first).
	public BaseNode getPrevious()
	{
		return lastWidget;
	}

	public BaseNode getNext()
	{
		return firstWidget;
	}
}
