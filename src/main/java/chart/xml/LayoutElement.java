package chart.xml;

// Which points a layout rule walks: axes, point types, start, count and step.
public class LayoutElement
{
	public int[] axes;
	public int[] ptTypes;
	public boolean[] hideLastTrans;
	public int start;
	public int count;
	public int step;

	// As a shape's element: the tree node it shows and when it shows.
	public TreeNode owner;
	public long time;

	public LayoutElement()
	{
	}

	public LayoutElement(TreeNode owner)
	{
		this.owner = owner;
	}

	// Position in points of the owner's bounds.
	public float getLeft()
	{
		return ((ElementNode) owner).getBounds().x / 1000f;
	}

	public float getTop()
	{
		return ((ElementNode) owner).getBounds().y / 1000f;
	}

	public float getX()
	{
		return getLeft();
	}

	public String getText()
	{
		return null;
	}

	public void setTime(long time)
	{
		this.time = time;
	}

	public long getTimestamp()
	{
		return time;
	}
}
