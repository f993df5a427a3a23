package chart.xml;

/**
 * A node of a tree linked by parent, first child and next sibling.
 */
public abstract class ParentNode implements Cloneable
{
	public ParentNode parent;
	public ParentNode firstChild;
	public ParentNode next;

	public abstract ParentNode copy();

	public boolean isRoot()
	{
		return parent == null;
	}
}
