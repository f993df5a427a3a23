package chart.xml;

/**
 * A node of a document tree: its root, its parent and its siblings. Document trees keep their own
 * typed links (the layout base's parent/next/previous serve the layout web).
 */
public abstract class DocumentNode extends LayoutNode implements Node
{
	public RootNode root;
	public ContainerNode<?> parent;
	public DocumentNode next;
	public DocumentNode previous;

	public DocumentNode(RootNode root)
	{
		this.root = root;
	}

	public abstract int getNodeType();

	// A leaf has nothing to visit: the visitor goes on.
	public int enter(NodeVisitor visitor)
	{
		return 0;
	}

	public int leave(NodeVisitor visitor)
	{
		return 0;
	}

	public boolean accept(NodeVisitor visitor)
	{
		return true;
	}

	public final RootNode getRoot()
	{
		return root;
	}

	public final RootNode getDocument()
	{
		return root;
	}

	public final ContainerNode<?> getParentNode()
	{
		return parent;
	}

	// The nearest enclosing container of the type, or null.
	public final ContainerNode<?> findAncestor(int nodeType)
	{
		ContainerNode<?> node = parent;
		while (node != null && node.getNodeType() != nodeType)
			node = node.parent;
		return node;
	}

	// Takes the node out of its parent's children.
	@SuppressWarnings("unchecked")
	public final void remove()
	{
		if (parent == null)
			return;
		ContainerNode<DocumentNode> container = (ContainerNode<DocumentNode>) parent;
		if (previous != null)
			previous.next = next;
		else
			container.firstChild = next;
		if (next != null)
			next.previous = previous;
		else
			container.lastChild = previous;
		parent = null;
		next = null;
		previous = null;
	}

	// A detached copy; containers copy their children too unless cap (shallow) is set.
	public DocumentNode duplicate(boolean cap, CopyContext cloner)
	{
		try
		{
			DocumentNode copy = (DocumentNode) clone();
			copy.parent = null;
			copy.next = null;
			copy.previous = null;
			return copy;
		}
		catch (CloneNotSupportedException e)
		{
			throw new IllegalStateException(e);
		}
	}

	public final DocumentNode copyNode(boolean shallow)
	{
		return duplicate(shallow, new CopyContext());
	}

	// the shapes laid out off its text flow
	public FloatList floats;

	public FloatList getFloats(boolean create)
	{
		if (floats == null && create)
			floats = new FloatList();
		return floats;
	}

	// the height of its body; it holds no margins' content of its own
	public int getBodyHeight(boolean withMargins)
	{
		return height;
	}
}
