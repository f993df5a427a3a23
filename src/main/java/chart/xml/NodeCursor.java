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

	// As a cursor over a comment's paragraphs: position is the top of the current one in the comment.
	public ContainerNode<?> container;
	public int position;

	public NodeCursor(ContainerNode<?> container)
	{
		this.container = container;
	}

	public boolean moveNext()
	{
		if (current == null)
			current = container.firstChild;
		else
		{
			position += current.height;
			current = current.next;
		}
		return current != null;
	}

	// As a page's structure state: the tags open (position: how many), told to the builder.
	public PdfBuilder builder;
	public java.util.ArrayList<Object> open = new java.util.ArrayList<>();

	public NodeCursor(LayoutVisitor renderer, PdfBuilder builder)
	{
		this.builder = builder;
	}

	// the tag a node is drawn under: the node itself
	public static Object wrap(Object node)
	{
		return node;
	}

	public void enter(Object tag)
	{
		open.add(tag);
		position = open.size();
		builder.events.add("<" + tag.getClass().getSimpleName());
	}

	// closes the tag and any opened inside it
	public void leave(Object tag)
	{
		int i = open.lastIndexOf(tag);
		if (i >= 0)
			closeLevels(open.size() - i);
	}

	public void closeLevels(int count)
	{
		for (; count > 0 && !open.isEmpty(); count--)
			builder.events.add(">" + open.remove(open.size() - 1).getClass().getSimpleName());
		position = open.size();
	}

	// closes the tag of a span started by the mark
	public void closeSpan(BookmarkNode start)
	{
		leave(start);
	}
}
