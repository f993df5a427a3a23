package chart.xml;

/**
 * A node of a document tree: its root, its parent and its siblings.
 */
public abstract class DocumentNode implements Cloneable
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

	public final ContainerNode<?> getParentNode()
	{
		return parent;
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
}
