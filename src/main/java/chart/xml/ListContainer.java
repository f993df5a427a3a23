package chart.xml;

import java.util.ArrayList;

// A child slot holding a list.
public class ListContainer extends ContainerBase implements BlockContainer
{

	// column roles: its bottom inset, its columns, header and footer, its parts (first to last,
	// along next) and its sections
	public int inset;
	public int columnCount = 1;
	public ColumnHeader header;
	public ColumnFooter footer;
	public LayoutPart firstPart;
	public LayoutPart lastPart;
	public ArrayList<ListContainer> sections = new ArrayList<>();

	public ArrayList<ListContainer> getSections()
	{
		return sections;
	}

	// Its parts from the first to the last.
	public ArrayList<LayoutPart> collectParts(LayoutPart from, LayoutPart to)
	{
		ArrayList<LayoutPart> parts = new ArrayList<>();
		for (LayoutPart part = firstPart; part != null; part = part.getNext())
		{
			parts.add(part);
			if (part == lastPart)
				break;
		}
		return parts;
	}

	public boolean isEmpty()
	{
		return firstPart == null;
	}

	// routing: locked against moves, and compact (holds a single part)
	public boolean locked;

	public boolean isCompact()
	{
		return firstPart != null && firstPart == lastPart;
	}

	// As a column: where it ends.
	@Override
	public int getOffset()
	{
		return top + height;
	}

	// list roles: its lines compressed (no space between items) and the lines that are entries
	public boolean compressed;
	public ArrayList<ChainableWidget> entries = new ArrayList<>();

	public boolean isCompressed()
	{
		return compressed;
	}

	public ChainableWidget findEntry(ChainableWidget widget)
	{
		return entries.contains(widget) ? widget : null;
	}

	// width in the low, height in the high 32 bits
	public long getSize()
	{
		return core.Lang.packInts(width, height);
	}

	public LayoutNode getNodeAfter(LayoutNode child)
	{
		return child.next;
	}

	// as a table cell: its cell format
	public Object data;

	// its height follows its content (its cell format fits the content)
	public boolean isAutoHeight()
	{
		return data instanceof CellFormat && ((CellFormat) data).isAutoFit();
	}

	// no room: nothing in it can be reached
	public boolean isCollapsed()
	{
		return width == 0 || height == 0;
	}
}
