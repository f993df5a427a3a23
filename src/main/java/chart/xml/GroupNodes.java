package chart.xml;

import holders.Ref;

// Finding the groups around a node.
public final class GroupNodes
{
	// For a group inside a group: the group it sits in (inner) and that group's own container (host).
	public static void findContainers(GroupNode group, boolean outermost, int level, Ref host, Ref inner)
	{
		BaseNode node = group.group;
		inner.value = node instanceof GroupNode ? node : null;
		host.value = node == null ? null : node.group;
	}

	// the piece of a group on the next line
	public static GroupNode nextPart(GroupNode group)
	{
		return group.boundaryPeer instanceof GroupNode ? (GroupNode) group.boundaryPeer : null;
	}

	// the paragraph group an element belongs to
	public static ParagraphGroup findGroup(ElementNode element)
	{
		for (TreeNode node = element.getOwner(); node != null; node = node.owner)
			if (node instanceof ParagraphGroup)
				return (ParagraphGroup) node;
		return null;
	}
}
