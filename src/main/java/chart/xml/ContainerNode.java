package chart.xml;

/**
 * A node with a list of children.
 */
public abstract class ContainerNode<T extends DocumentNode> extends DocumentNode implements Composite
{
	public T firstChild;
	public T lastChild;

	public ContainerNode(RootNode root)
	{
		super(root);
	}

	public boolean canAccept(T node)
	{
		return true;
	}

	// Inserts node after ref (first when ref is null) and returns it; a node the container does
	// not accept is an error.
	@SuppressWarnings("unchecked")
	public final T attach(T node, T ref)
	{
		if (!canAccept(node))
			throw new IllegalArgumentException("Cannot insert a node of this type at this location.");
		node.parent = this;
		node.previous = ref;
		node.next = ref == null ? firstChild : ref.next;
		if (node.next != null)
			node.next.previous = node;
		else
			lastChild = node;
		if (ref != null)
			ref.next = node;
		else
			firstChild = node;
		return node;
	}

	// The index-th node of the given type among the children, or among all descendants when deep.
	public final DocumentNode findDescendant(int nodeType, int index, boolean deep)
	{
		for (DocumentNode child = firstChild; child != null; child = child.next)
		{
			if (child.getNodeType() == nodeType && index-- == 0)
				return child;
			if (deep && child instanceof ContainerNode)
			{
				DocumentNode found = ((ContainerNode<?>) child).findDescendant(nodeType, index, true);
				if (found != null)
					return found;
				index -= ((ContainerNode<?>) child).countDescendants(nodeType);
			}
		}
		return null;
	}

	private int countDescendants(int nodeType)
	{
		int count = 0;
		for (DocumentNode child = firstChild; child != null; child = child.next)
		{
			if (child.getNodeType() == nodeType)
				count++;
			if (child instanceof ContainerNode)
				count += ((ContainerNode<?>) child).countDescendants(nodeType);
		}
		return count;
	}

	// Enters, visits and leaves each child in turn; false as soon as the visitor stops (2).
	public final boolean acceptChildren(NodeVisitor visitor)
	{
		for (DocumentNode child = firstChild; child != null; child = child.next)
		{
			int action = child.enter(visitor);
			if (action == 2 || action == 0 && !child.accept(visitor) || child.leave(visitor) == 2)
				return false;
		}
		return true;
	}

	@Override
	public boolean accept(NodeVisitor visitor)
	{
		return acceptChildren(visitor);
	}

	@Override
	@SuppressWarnings("unchecked")
	public DocumentNode duplicate(boolean cap, CopyContext cloner)
	{
		ContainerNode<T> copy = (ContainerNode<T>) super.duplicate(cap, cloner);
		copy.firstChild = null;
		copy.lastChild = null;
		if (!cap)
			for (DocumentNode child = firstChild; child != null; child = child.next)
				copy.attach((T) child.duplicate(false, cloner), copy.lastChild);
		return copy;
	}

	// routing: shared with another story, and still open at the page end
	public boolean shared;
	public boolean open;

	public boolean isShared()
	{
		return shared;
	}

	public boolean isOpen()
	{
		return open;
	}
}
