package chart.xml;

// Decides whether parts may move or split to the next page; root is the story being laid out.
public abstract class RouterBase
{
	public int kind;
	public LayoutBox root;

	public RouterBase(int kind)
	{
		this.kind = kind;
	}

	public abstract boolean accepts(ParentNode group);

	// A part on its own may move unless it is pinned to its page.
	public boolean canMove(Part part, boolean m)
	{
		return !isPinned(part);
	}

	public abstract boolean tryRoute(Part part, boolean m);

	public abstract boolean isPinned(Part part);

	public boolean allowsSplit(ConnectorPart part, boolean before)
	{
		return !isPinned(part);
	}

	public abstract boolean tryBridge(Link link, Part part, boolean m);

	// Detached or hidden widgets take no part in linking.
	public static boolean isExcluded(ChainableWidget widget)
	{
		return widget.detached || !widget.visible;
	}

	// site moves to the next page ahead of before: not when it is before itself or is pinned.
	public boolean route(Part site, Part before, boolean m)
	{
		return site != before && !isPinned(site);
	}
}
