package chart.xml;

import app.util.Matrix;
import app.util.Rectangle;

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

	// a group inside another group takes its start and end borders from it
	public boolean isNested()
	{
		return group instanceof GroupNode;
	}

	// the group's box in its line, in points
	public Rectangle getClipRect(Matrix transform)
	{
		return new Rectangle(left / 1000f, top / 1000f, width / 1000f, height / 1000f);
	}
}
