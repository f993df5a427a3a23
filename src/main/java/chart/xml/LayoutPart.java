package chart.xml;

// A part laid out in a column (its parent): top and height there, the part after it (next), the
// box it is anchored to and its frame format (style).
public class LayoutPart extends BaseNode implements ShiftablePart
{
	public LayoutBox anchor;

	public LayoutPart()
	{
		style = new FrameFormat();
	}

	public ListContainer getParent()
	{
		return (ListContainer) parent;
	}

	public LayoutBox getAnchor()
	{
		return anchor;
	}

	public FrameFormat getStyle()
	{
		return (FrameFormat) style;
	}

	@Override
	public LayoutPart getNext()
	{
		return (LayoutPart) next;
	}

	// Where the part ends in its column.
	@Override
	public int getOffset()
	{
		return top + height;
	}

	@Override
	public void shiftBy(int dy)
	{
		top += dy;
	}
}
