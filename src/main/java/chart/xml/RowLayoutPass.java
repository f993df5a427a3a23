package chart.xml;

// A pass over a paragraph row's children of one kind: each one not yet measured is laid out
// (marked measured), walking forward from the first child or back from the last.
public abstract class RowLayoutPass extends LayoutPass
{
	public ParagraphLayout row;

	public abstract boolean handles(LayoutBox child);

	@Override
	public boolean run(ParagraphLayout row, boolean forward)
	{
		this.row = row;
		boolean changed = false;
		for (LayoutBox child = forward ? row.firstChild : row.lastChild; child != null; child = forward ? child.next : child.previous)
			if (handles(child) && child instanceof BaseNode && !((BaseNode) child).measured)
			{
				((BaseNode) child).measured = true;
				changed = true;
			}
		return changed;
	}

	@Override
	public void layout()
	{
		if (row != null)
			run(row, true);
	}
}
