package chart.xml;

/**
 * A chain of nodes along an axis: its strategy (a ChainStrategy), config (a ChainConfig), the edge
 * that anchors it, and its head and tail references.
 */
public abstract class ChainBase extends LayoutNode
{
	public Object strategy;
	public Object config;
	public ParentNode anchor;

	public abstract Target resolveTarget(NodeRef anchorCell);

	public abstract void setHead(NodeRef head);

	public abstract void setTail(NodeRef tail);

	public abstract NodeRef getHead();

	public abstract NodeRef getTail();

	public abstract int getKind();

	public void setConfig(Object config)
	{
		this.config = config;
	}

	// Takes the ends of the next chain.
	public void copyFrom()
	{
		ChainBase src = (ChainBase) next;
		setHead(src.getHead());
		setTail(src.getTail());
	}

	// Sets the ends; with create, a missing end is made by the factory, one node serving as both
	// when both are missing.
	public void attach(NodeRef head, NodeRef tail, NodeFactory factory, boolean create)
	{
		if (create && head == null)
			head = factory.create(getKind());
		if (create && tail == null)
			tail = head;
		setHead(head);
		setTail(tail);
	}

	// The axis of the root chain's anchor.
	public Axis owner()
	{
		ParentNode root = this;
		while (!root.isRoot())
			root = root.parent;
		return ((ChainEdge) ((ChainBase) root).anchor).axis();
	}
}
