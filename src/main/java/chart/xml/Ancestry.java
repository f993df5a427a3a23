package chart.xml;

import java.util.ArrayList;

// The chain of containers from a node up to its root.
public class Ancestry
{
	public ArrayList<BaseNode> nodes = new ArrayList<>();

	public static Ancestry of(BaseNode node)
	{
		Ancestry ancestry = new Ancestry();
		for (; node != null; node = node.container)
			ancestry.nodes.add(node);
		return ancestry;
	}
}
