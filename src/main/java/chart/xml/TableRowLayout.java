package chart.xml;

// A table row laid out: its format, its table (info), whether it heads the table or may split
// across pages, its heights (fixed, minimum, content), the spacing above and below, its borders
// and its cells (children).
public class TableRowLayout extends BaseNode
{
	public NodeFormat format = new NodeFormat();
	public Object info;
	public boolean headerRow;
	public boolean splitAllowed;
	public int fixedHeight, minimumHeight, contentHeight, topSpacing, bottomSpacing;
	public BorderSet borders = new BorderSet();

	public NodeFormat getFormat()
	{
		return format;
	}

	public static boolean isHeaderRow(TableRowLayout row)
	{
		return row.headerRow;
	}

	// A row splits when it allows it and stands in a container (a page or cell) to split over.
	public boolean isSplitAllowed(BaseNode container)
	{
		return splitAllowed && container != null;
	}

	public TableFormat getOwnerTable()
	{
		return (TableFormat) ((RowInfo) info).table;
	}

	public int getFixedHeight()
	{
		return fixedHeight;
	}

	public int getMinimumHeight()
	{
		return minimumHeight;
	}

	public int getContentHeight()
	{
		return contentHeight;
	}

	public int getTopSpacing()
	{
		return topSpacing;
	}

	public int getBottomSpacing()
	{
		return bottomSpacing;
	}

	// the child at index, null past the last
	public LayoutBox getChild(int index)
	{
		LayoutBox child = firstChild;
		for (int i = 0; i < index && child != null; i++)
			child = child.next;
		return child;
	}
}
