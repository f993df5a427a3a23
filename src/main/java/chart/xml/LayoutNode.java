package chart.xml;

// A box holding a list of child boxes from firstBox to lastBox.
public class LayoutNode extends LayoutBox
{
	public BoxNode firstBox;
	public BoxNode lastBox;
	// its place in its parent (thousandths of a point) and its layout flags
	public int offsetX;
	public int offsetY;
	public int flags;

	// Appends a box to the list.
	public void append(BoxNode box)
	{
		box.parent = this;
		box.prevBox = lastBox;
		if (lastBox != null)
			lastBox.nextBox = box;
		else
			firstBox = box;
		lastBox = box;
	}

	public int getFlags()
	{
		return flags;
	}

	public int getOffset()
	{
		return offsetX;
	}

	// The last node of its line: nothing follows it.
	public boolean isLast()
	{
		return next == null;
	}

	// the layout context it is drawn in
	public LayoutContext context;

	public LayoutContext getContext()
	{
		return context;
	}

	public LayoutNode nextNode()
	{
		return next;
	}

	// flags 1 (layout) and 2 (position) mark it to be laid out again
	public void invalidate(int what)
	{
		flags |= what & 3;
	}

	public boolean hasLayout()
	{
		return (flags & 1) == 0;
	}

	// offsetX in the low, offsetY in the high 32 bits
	public long getPosition()
	{
		return (long) offsetY << 32 | offsetX & 0xFFFFFFFFL;
	}

	// As a node on a page: its parent, its document, the page it lies on and that page's info.
	public LayoutNode getParent()
	{
		return parent;
	}

	public RootNode getDocument()
	{
		return parent == null ? null : parent.getDocument();
	}

	public PageNode getPage()
	{
		LayoutNode node = this;
		while (node != null && !(node instanceof PageNode))
			node = node.parent;
		return (PageNode) node;
	}

	public PageInfo getPageInfo()
	{
		PageNode page = getPage();
		return page == null ? null : page.info;
	}

	// Before a page is drawn its info takes its number (index + 1).
	public static void prepare(LayoutNode page)
	{
		PageNode p = (PageNode) page;
		p.info.number = p.pageIndex + 1;
	}

	// whether a node stands before / after it (the part of a paragraph or line it goes on from / into)
	public boolean hasPrevious()
	{
		return previous != null;
	}

	public boolean hasNext()
	{
		return next != null;
	}
}
