package chart.xml;

import app.util.IntMap;

// The nested blocks of a document by id.
public class ListTree
{
	public IntMap<ListTreeNode> nodeMap = new IntMap<>();

	public ListTreeNode getNode(int id)
	{
		return nodeMap.get(id);
	}
}
