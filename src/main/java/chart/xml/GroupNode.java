package chart.xml;

// A group of widgets ending at endChild.
public class GroupNode extends ContainerBase
{
	// The first widget of the group, or of its first part only.
	public ChainableWidget getFirstElement(boolean ownOnly)
	{
		for (LinkTarget child = startChild; child != null; child = child == endChild ? null : (LinkTarget) child.next)
		{
			if (child instanceof ChainableWidget && (!ownOnly || child.getContainer() == this))
				return (ChainableWidget) child;
		}
		return null;
	}
}
