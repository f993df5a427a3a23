package chart.xml;

import java.util.ArrayList;

// Layout nodes in the order first added, each once.
public class NodeSet
{
	public ArrayList<LayoutNode> items;

	public NodeSet(int capacity)
	{
		items = new ArrayList<>(capacity);
	}

	public void add(LayoutNode node)
	{
		if (!items.contains(node))
			items.add(node);
	}
}
