package chart.xml;

import app.util.Rectangle;

// A cell of a cell format: its content (one element a row), merge and where it was placed.
public class LayoutCell
{
	public NodeCollection<Element> content = new NodeCollection<>();
	public boolean merged;
	public MergeInfo mergeInfo = new MergeInfo();
	public CellFormat owner;
	public Object style;
	public int rows;
	public Rectangle bounds = Rectangle.EMPTY;

	public NodeCollection<Element> content()
	{
		return content;
	}

	public boolean isEmpty()
	{
		return content.isEmpty();
	}

	public boolean isMerged()
	{
		return merged;
	}

	public MergeInfo mergeInfo()
	{
		return mergeInfo;
	}

	public int rowCount()
	{
		return content.size();
	}
}
