package chart.xml;

import java.util.ArrayList;

// The nodes an axis is drawn on; refresh works out the one node they all share.
public class AxisModel
{
	public ArrayList<ContentNode> nodes = new ArrayList<>();
	public ContentNode unique;

	// unique is the node when every entry is that same node, else null.
	public void refresh()
	{
		unique = null;
		for (ContentNode node : nodes)
		{
			if (unique != null && unique != node)
			{
				unique = null;
				return;
			}
			unique = node;
		}
	}

	public ContentNode uniqueNode()
	{
		return unique;
	}
}
