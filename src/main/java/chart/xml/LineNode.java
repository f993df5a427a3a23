package chart.xml;

// A list node of a line. As a line of an inline object or a group: its left (its top and height are
// the box's) in its parent (thousandths of a point), the extra spacing in its height and the run link
// it lays out.
public class LineNode extends ListNode
{
	public int left;
	public int spacing;
	public RunLink owner;

	public int getHeight()
	{
		return height;
	}

	public boolean hasSpacing()
	{
		return spacing != 0;
	}

	public int getSpacing()
	{
		return spacing;
	}

	// the line lays out an inline object whose own lines follow its run
	public boolean hasInlineLines()
	{
		RunChain run = owner == null ? null : ((ElementNode) owner.element).firstRun;
		return run instanceof RunLink && ((RunLink) run).isInline();
	}
}
