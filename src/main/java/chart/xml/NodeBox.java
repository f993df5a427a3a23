package chart.xml;

import java.util.HashSet;

// A paragraph box: its style, the widgets laid out in it, its story neighbours and the elements
// registered to it.
public class NodeBox extends LayoutNode
{
	public ChainableWidget headWidget;
	public ElementNode firstNode;
	public ElementNode boundaryElement;
	public boolean hidden;
	public RootNode document;
	public HashSet<ElementNode> registry = new HashSet<>();

	public NodeBox()
	{
		type = 32;
		config = new BoxConfig();
	}

	public RootNode getDocument()
	{
		return document;
	}

	public HashSet<ElementNode> getRegistry()
	{
		return registry;
	}

	public boolean isHidden()
	{
		return hidden;
	}

	// A box with no widget in it.
	public boolean isBlank()
	{
		return headWidget == null;
	}

	public int getLeftIndent()
	{
		return ((NodeStyle) style).leftIndent;
	}

	public int getRightIndent()
	{
		return ((NodeStyle) style).rightIndent;
	}

	public int getFirstLineIndent()
	{
		return ((NodeStyle) style).firstLineIndent;
	}

	// The nearest list node above this box.
	public ListNode getHead()
	{
		LayoutBox node = parent;
		while (node != null && !(node instanceof ListNode))
			node = node.parent;
		return (ListNode) node;
	}

	// The nearest layout node above this box.
	public LayoutNode getLayoutNode()
	{
		NodeRef node = parent;
		while (node != null && !(node instanceof LayoutNode))
			node = node.parent;
		return (LayoutNode) node;
	}

	// the type of container its content is laid out in
	public ContainerType containerType;

	public ContainerType getContainerType()
	{
		return containerType;
	}

	// the index of its first element in the document's nodes
	public int startIndex;

	public int getIndent()
	{
		return getLeftIndent();
	}

	// filled: no more lines fit; validate takes the first part as head when no widget is set
	public boolean filled;

	public boolean isFilled()
	{
		return filled;
	}

	public void validate()
	{
		if (headWidget == null && first instanceof ChainableWidget)
			headWidget = (ChainableWidget) first;
	}

	// as a line's box: the elements at its left and right edges, collapsed (lines keep only
	// their offset)
	public EdgeRun leftEdge = new EdgeRun();
	public EdgeRun rightEdge = new EdgeRun();
	public boolean collapsed;

	// The room its indents take from a line's width.
	public int getSpacing()
	{
		return getLeftIndent() + getRightIndent();
	}

	// The room its border takes at the start of its lines.
	public int getLeadingMargin()
	{
		NodeStyle s = (NodeStyle) style;
		return s.getBorders().sides[s.isRightToLeft() ? 2 : 1].getExtent();
	}

	public boolean isCollapsedBox()
	{
		return collapsed;
	}

	// Placed by an anchor rather than in the flow.
	public boolean isAnchored()
	{
		return LayoutUtil.findAnchor(this) != null;
	}
}
