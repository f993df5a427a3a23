package chart.xml;

// Layout numbers of a list node: line grid (count, restart mode, start index) or a child's
// placement (kind, size in 1/4096, span).
public class LayoutData
{
	public int kind;
	public int count;
	public int mode;
	public int index;
	public int size;
	public int span;

	// As a widget's line numbers: the room above and below its content, its top and bottom
	// border extents and its line height (thousandths of a point).
	public int topInset;
	public int bottomInset;
	public int topBorder;
	public int bottomBorder;
	public int baseSize;

	public int contentHeight()
	{
		return baseSize;
	}

	// the whole height: insets, borders and content
	public int getExtent()
	{
		return topInset + topBorder + contentHeight() + bottomBorder + bottomInset;
	}
}
