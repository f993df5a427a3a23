package chart.xml;

/**
 * A node of a tree linked by parent, first child and siblings, with its style. All layout nodes
 * share these links (typed LayoutNode, where the node families branch off the spine).
 */
public abstract class ParentNode implements Cloneable, TreeItem
{
	public LayoutNode parent;
	public LayoutNode firstChild;
	public LayoutNode next;
	public LayoutNode previous;
	public Object style;

	public abstract int getNodeType();

	public ParentNode copy()
	{
		try
		{
			return (ParentNode) clone();
		}
		catch (CloneNotSupportedException e)
		{
			throw new IllegalStateException(e);
		}
	}

	public boolean isRoot()
	{
		return parent == null;
	}

	// The last of its children; null when it has none.
	public NodeRef getTail()
	{
		LayoutBox tail = firstChild;
		while (tail != null && tail.next != null)
			tail = tail.next;
		return tail;
	}

	// what the node holds or points to (a group's first part, a link's target part)
	public TreeNode content;

	public int getType()
	{
		return getNodeType();
	}

	// the document's layout options; a node without its own takes its parent's
	public Settings settings;

	public Settings getSettings()
	{
		if (settings != null)
			return settings;
		return parent != null ? parent.getSettings() : new Settings();
	}
}
