package chart.xml;

public final class StoryCopier
{
	// Appends deep copies of the source story's children to the target.
	public static void copy(StoryBase source, StoryBase target)
	{
		for (DocumentNode child = source.firstChild; child != null; child = child.next)
			target.attach(child.copyNode(false), target.lastChild);
	}
}
