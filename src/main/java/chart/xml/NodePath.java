package chart.xml;

import java.util.ArrayList;

// The open blocks from the outermost in.
public class NodePath
{
	public ArrayList<ListTreeNode> nodes = new ArrayList<>();

	public int size()
	{
		return nodes.size();
	}

	public ListTreeNode get(int index)
	{
		return nodes.get(index);
	}

	public ListTreeNode last()
	{
		return nodes.get(nodes.size() - 1);
	}
}
