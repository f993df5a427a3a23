package chart.xml;

// A layout node seen as a part that is routed and placed: the box it lies in.
public abstract class Part extends PartGroup
{
	public LayoutBox box;

	// routing: the part it is linked to, whether it is cut at the page end, may flow on, and what
	// blocks it
	public Part linkedPart;
	public boolean truncated;
	public boolean flowing;
	public Part blockedBy;

	// The group it belongs to: its parent unless a kind says otherwise.
	public PartGroup getGroup()
	{
		return parent;
	}

	public Part getLinkedPart()
	{
		return linkedPart;
	}

	// The nearest node of the given type above it; null when there is none.
	public LayoutBox getAncestor(int type)
	{
		LayoutBox node = parent;
		while (node != null && node.getType() != type)
			node = node.parent;
		return node;
	}

	// A part outside the story tree has no show state of its own: a blank one.
	public NodeState getState()
	{
		return new NodeState();
	}

	public boolean canFlow()
	{
		return flowing;
	}

	// Blocked by by, or by anything when by is null.
	public boolean isBlocked(Part by)
	{
		return blockedBy != null && (by == null || blockedBy == by);
	}

	public boolean isTruncated()
	{
		return truncated;
	}
}
