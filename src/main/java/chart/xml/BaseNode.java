package chart.xml;

import app.util.LayoutResult;

// A laid-out node holding a run of children from startChild to endChild inside its box.
public class BaseNode extends TreeNode
{
	public LinkTarget startChild;
	public LinkTarget endChild;
	public LinkTarget firstNode;
	public LayoutResult cachedResult;
	public LayoutRect layoutRect;
	public LayoutRect padding = new LayoutRect();
	public boolean visible = true;
	public boolean resolved;
	public boolean measured;
	public boolean anchored;
	public boolean detached;
	public boolean linked;
	public int left;
	public int part;
	public int partCount = 1;
	public int endTime;
	public int lastStep;
	public int ownerIndex;
	public NodeRef[] childRefs = new NodeRef[0];
	public BaseNode group;
	public BaseNode boundaryPeer;
	public TreeNode master;

	public int getType()
	{
		return type;
	}

	public int getLeft()
	{
		return left;
	}

	public BaseNode getGroup()
	{
		return group;
	}

	public TreeNode getMaster()
	{
		return master;
	}

	public BaseNode getRoot()
	{
		BaseNode root = this;
		while (root.container != null)
			root = root.container;
		return root;
	}

	public BaseNode getBoundaryPeer()
	{
		return boundaryPeer;
	}

	// Configuration of the box this node lies in, else its own.
	public BoxConfig getConfig()
	{
		if (parent != null)
			return parent.getConfig();
		if (config == null)
			config = new BoxConfig();
		return config;
	}

	public NodeRef getChild(int index)
	{
		return index < childRefs.length ? childRefs[index] : null;
	}

	// The children from startChild to endChild that lie in this node.
	public ListResult getChildren(boolean deep)
	{
		ListResult result = new ListResult();
		for (LinkTarget child = startChild; child != null; child = child == endChild ? null : (LinkTarget) child.next)
		{
			if (deep || child.getContainer() == this)
				result.items.add(child);
		}
		return result;
	}

	// Unlinks the child from the chain; the run's ends move off it.
	public void removeChild(LinkTarget child, boolean hard)
	{
		LinkTarget start = startChild, end = endChild;
		if (child == start)
			startChild = child == end ? null : (LinkTarget) child.next;
		if (child == end)
			endChild = child == start ? null : (LinkTarget) child.previous;
		if (child.previous != null)
			child.previous.next = child.next;
		if (child.next != null)
			child.next.previous = child.previous;
		child.next = null;
		child.previous = null;
		if (hard && child instanceof TreeNode)
			((TreeNode) child).container = null;
	}

	public boolean isHorizontal()
	{
		return true;
	}

	public LayoutRect getRect()
	{
		return layoutRect;
	}

	// Drops the measured state; true when nothing was left to reset.
	public boolean resetLayout(int flags)
	{
		boolean wasMeasured = measured;
		measured = false;
		cachedResult = null;
		return !wasMeasured;
	}

	public boolean canAccept(DropContext context)
	{
		return visible && !detached && context.source != this;
	}

	public boolean isEmptyLayout()
	{
		return startChild == null;
	}

	public LayoutResult getResult()
	{
		return cachedResult;
	}

	public void setVisible(boolean visible)
	{
		this.visible = visible;
	}

	@Override
	public boolean isVisible()
	{
		return visible;
	}

	public int getMarginTotal()
	{
		return 0;
	}

	public int getCachedStart()
	{
		return start;
	}

	public WidgetHelper getAnchorHelper()
	{
		return null;
	}

	public void setAnchorHelper(WidgetHelper helper)
	{
	}

	public boolean isFirstPart()
	{
		return part == 0;
	}

	public boolean isLastPart()
	{
		return part == partCount - 1;
	}

	// Whether the previous/next node carries on this node's content.
	public boolean continuesFromPrevious()
	{
		return previous instanceof BaseNode && ((BaseNode) previous).master == master && master != null;
	}

	public boolean continuesOnNext()
	{
		return next instanceof BaseNode && ((BaseNode) next).master == master && master != null;
	}

	public boolean endsParagraph()
	{
		return isLastPart() && !continuesOnNext();
	}

	public LayoutRect getPadding()
	{
		return padding;
	}

	public boolean isMeasured()
	{
		return measured;
	}

	public boolean isResolved()
	{
		return resolved;
	}

	public boolean isAnchored()
	{
		return anchored;
	}

	public boolean isDetached()
	{
		return detached || parent == null;
	}

	// The index of this node in its owner.
	public int getOwner()
	{
		return ownerIndex;
	}

	public int getEndTime()
	{
		return endTime;
	}

	public int getLastStep()
	{
		return lastStep;
	}

	// The first leaf of the run, skipping zero-type children and, if asked, ignorable ones.
	public ElementNode getFirstLeaf(boolean skipEmpty, boolean skipIgnorable)
	{
		for (LinkTarget child = startChild; child != null; child = child == endChild ? null : (LinkTarget) child.next)
		{
			if (child instanceof ElementNode)
			{
				ElementNode node = (ElementNode) child;
				if ((!skipEmpty || node.getTypeCode() != 0) && (!skipIgnorable || !node.isIgnorable()))
					return node;
			}
		}
		return null;
	}

	// The space before a paragraph goes to its first part and the space after to its last.
	public boolean hasLeadingSpace()
	{
		return isFirstPart() && !continuesFromPrevious();
	}

	public boolean hasTrailingSpace()
	{
		return isLastPart() && !continuesOnNext();
	}

	// The container node its lines lie in (an element's container is its line: LayoutBox.getContainer).
	public ContainerBase getContainer()
	{
		return (ContainerBase) container;
	}
}
