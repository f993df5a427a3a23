package chart.xml;

import app.util.Range;
import java.util.ArrayList;

// A pass over the laid-out page: the state it works on, the page's columns and its floats.
public abstract class LayoutPass
{
	public LayoutState owner;
	public ArrayList<ListContainer> pageColumns;
	public ArrayList<FloatItem> items;

	public LayoutPass(LayoutState state)
	{
		owner = state;
		pageColumns = state.pageColumns;
		items = state.floats;
	}

	public abstract void layout();

	public boolean isMeasuring()
	{
		return owner.measuring;
	}

	public static boolean isMultiColumn(ListContainer section)
	{
		return section.columnCount > 1;
	}

	// The last shown part from first up to last (following next), or null when none is shown.
	public static LayoutPart findLast(LayoutPart first, LayoutPart last)
	{
		LayoutPart found = null;
		for (LayoutPart part = first; part != null; part = part.getNext())
		{
			if (RenderUtils.skipState(part) == 0)
				found = part;
			if (part == last)
				break;
		}
		return found;
	}

	// The lowest float bottom within bounds; bounds' top when no float lies there.
	public int getContentBottom(Range bounds)
	{
		int bottom = bounds.y;
		for (FloatItem item : items)
			if (bounds.overlaps(item.getFrame().range))
				bottom = Math.max(bottom, item.getFrame().getBottom());
		return bottom;
	}

	// From the first column's top left, as wide as it, down to bottom.
	public static Range computeBounds(ListContainer first, int bottom)
	{
		return Range.fromEdges(first.left, first.top, first.left + first.width, bottom);
	}

	public int getInset(ListContainer column)
	{
		return column.inset;
	}

	// As a pass over a paragraph's row (spans, lines, cells): no column state.
	public LayoutPass()
	{
	}

	// Runs the pass over a paragraph row; true when it changed something (a column pass changes
	// nothing there).
	public boolean run(ParagraphLayout row, boolean forward)
	{
		return false;
	}
}
