package common;

import app.util.NodeBase;
import app.util.PartList;

// A group of a rendered picture: the drawing tree's PartList.
public class Group extends PartList
{
	public void add(Graphic graphic)
	{
		add((NodeBase) graphic);
	}

	public int getChildCount()
	{
		return items.size();
	}

	public NodeBase getChild(int index)
	{
		return items.get(index);
	}
}
