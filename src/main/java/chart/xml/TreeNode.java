package chart.xml;

// A node of the story tree: its owner, the container it is laid out in and its show state.
public abstract class TreeNode extends LinkTarget
{
	public TreeNode owner;
	public NodeState state = new NodeState();

	public NodeState getState()
	{
		return state;
	}

	// the box of the container it is laid out in
	public LayoutBox getParentBox()
	{
		return container == null ? null : container.box;
	}

	// the type of that box's container (null when not in a paragraph box)
	public ContainerType getContainerType()
	{
		return getParentBox() instanceof NodeBox ? ((NodeBox) getParentBox()).getContainerType() : null;
	}

	public RootNode getDocument()
	{
		return owner == null ? null : owner.getDocument();
	}

	// Its siblings in the story (a tree node faces no widgets of its own).
	@Override
	public TreeNode getPrevious()
	{
		return previous instanceof TreeNode ? (TreeNode) previous : null;
	}

	@Override
	public TreeNode getNext()
	{
		return next instanceof TreeNode ? (TreeNode) next : null;
	}

	@Override
	public ContainerType container()
	{
		return getContainerType();
	}

	// The outermost node up its owners.
	public TreeNode getRootPart()
	{
		TreeNode node = this;
		while (node.owner != null)
			node = node.owner;
		return node;
	}
}
