package chart.xml;

// A position in a content node, at its first child to start with.
public final class NodeCursor
{
	public ContentNode content;
	public DocumentNode current;

	public NodeCursor(ContentNode content)
	{
		this.content = content;
		this.current = content.firstChild;
	}

	// As a cursor over a list of nodes: the list and the index of the next one.
	public java.util.List<? extends LayoutNode> list;
	public int index;

	public NodeCursor(java.util.List<? extends LayoutNode> list)
	{
		this.list = list;
	}

	public void seek(int index)
	{
		this.index = index;
	}

	public boolean hasNext()
	{
		return index < list.size();
	}

	public LayoutNode next()
	{
		return list.get(index++);
	}
}
