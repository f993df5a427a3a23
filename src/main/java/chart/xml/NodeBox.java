package chart.xml;

import java.util.HashSet;

// A paragraph box: its style, the widgets laid out in it, its story neighbours and the elements
// registered to it.
public class NodeBox extends BoxNode
{
	public NodeBox previous;
	public NodeBox next;
	public ChainableWidget headWidget;
	public ElementNode firstNode;
	public ElementNode boundaryElement;
	public BoxConfig config = new BoxConfig();
	public NodeMatcher matcher;
	public boolean hidden;
	public RootNode document;
	public HashSet<ElementNode> registry = new HashSet<>();

	public NodeBox()
	{
		kind = 32;
	}

	public RootNode getDocument()
	{
		return document;
	}

	public BoxConfig getConfig()
	{
		return config;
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
		return ((NodeStyle) format).leftIndent;
	}

	public int getRightIndent()
	{
		return ((NodeStyle) format).rightIndent;
	}

	public int getFirstLineIndent()
	{
		return ((NodeStyle) format).firstLineIndent;
	}

	// The nearest layout node above this box.
	public LayoutNode getLayoutNode()
	{
		NodeRef node = parent;
		while (node != null && !(node instanceof LayoutNode))
			node = node.parent;
		return (LayoutNode) node;
	}

	// The nearest list node above this box.
	public ListNode getHead()
	{
		NodeRef node = parent;
		while (node != null && !(node instanceof ListNode))
			node = node.parent;
		return (ListNode) node;
	}
}
