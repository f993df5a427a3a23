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

	// what must be done again: 1 its layout, 2 its position
	public int invalid;

	public void invalidate(int what)
	{
		invalid |= what;
	}

	public boolean hasLayout()
	{
		return (invalid & 1) == 0;
	}

	// offsetX in the low, offsetY in the high 32 bits
	public long getPosition()
	{
		return core.Lang.packInts(offsetX, offsetY);
	}

	// The node above all its parents.
	public LayoutNode getRoot()
	{
		LayoutNode root = this;
		while (root.parent != null)
			root = root.parent;
		return root;
	}

	public LayoutNode getParent()
	{
		return parent;
	}

	// Makes child its last child, taking it out of the node it was in.
	public void appendChild(LayoutNode child)
	{
		if (child.parent != null && child.parent.firstChild == child)
			child.parent.firstChild = child.next;
		if (child.previous != null)
			child.previous.next = child.next;
		if (child.next != null)
			child.next.previous = child.previous;
		LayoutNode last = firstChild;
		while (last != null && last.next != null)
			last = last.next;
		child.parent = this;
		child.next = null;
		child.previous = last;
		if (last == null)
			firstChild = child;
		else
			last.next = child;
	}

	// Moves a float's shape under this node.
	public void addFloating(FloatingShape floating)
	{
		appendChild(floating.node);
	}

	// its layout context (its callers ask for none to be made)
	public LayoutContext getLayoutContext(boolean create)
	{
		return context;
	}

	// its layout options (getSettings)
	public Settings getLayoutOptions()
	{
		return getSettings();
	}

	// a line's pitch: from its top to the next line's (unset: MIN_VALUE)
	public int spacing = Integer.MIN_VALUE;

	// the area its children are laid out in, from its own corner (its owner places it: inflateRegion)
	public int getContentLeft()
	{
		return 0;
	}

	public int getContentTop()
	{
		return 0;
	}

	public int getContentWidth()
	{
		return getWidth();
	}

	// As a node on a page: its document, the page it lies on and that page's info.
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

	// Takes over a line's info with the line, which goes after its last child: that child becomes
	// the line laid out before it.
	public void adopt(LineInfo info)
	{
		NodeRef last = getTail();
		if (info != null && last instanceof ChainableWidget)
			info.previousLine = (ChainableWidget) last;
	}
}
