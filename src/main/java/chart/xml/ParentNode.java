package chart.xml;

/**
 * A node of a tree linked by parent, first child and siblings, with its style. All layout nodes
 * share these links (typed by the layout-node base, LayoutBox).
 */
public abstract class ParentNode implements Cloneable, TreeItem
{
	public LayoutBox parent;
	public LayoutBox firstChild;
	public LayoutBox next;
	public LayoutBox previous;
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
}
