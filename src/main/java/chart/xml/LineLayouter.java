package chart.xml;

import app.util.Range;

// Lays a line out among the floats of its story (DocumentRenderer.layoutLine with busy set): the
// line, its story's layout context (null when none was made), the formatter that measures it and
// the left of the column it was last given (page coordinates, as the floats' bounds).
public final class LineLayouter
{
	public ChainableWidget line;
	public LayoutContext context;
	public FontEmbedWriter formatter;
	int left;

	public LineLayouter(int mode)
	{
		formatter = new FontEmbedWriter(mode, this);
	}

	// The line's column from its parent's packed position origin (0 in a table), unlimited downward.
	public Range getAvailableArea(long origin)
	{
		left = (int) origin;
		return new Range(left, (int) (origin >> 32), line.getParent().getContentWidth(), 1073741823);
	}

	// The free runs of the band height high from the column's top, found among the floats of the
	// line's table, or else of its document; tops are from the column's top.
	public RunSet findRuns(int top, int height, int maxTop, long origin, Range area)
	{
		LayoutNode story = line.isInCell() ? line.getParent() : (LayoutNode) line.getAncestor(1);
		int y = area.y + top;
		RunSet runs = new DocumentRenderer(story).findRuns(new Range(area.x, y, area.width, height), y, height, y, height, maxTop);
		if (runs.nextTop != 1073741823)
			runs.nextTop -= area.y;
		return runs;
	}

	// Floats took some of the width: the runs are not one run as wide as the column.
	public static boolean hasRoom(RunSet runs, int width)
	{
		return runs.runs.size() != 1 || runs.runs.get(0).length() < width;
	}

	// A line as wide as the column fits beside no float: it goes straight below them.
	public boolean adjustTop(ChainableWidget line, long origin, Range area)
	{
		return contentWidth(line) >= area.width;
	}

	// The height the line needs when a run is wide enough for its content, -1 when none is; the line
	// is indented to that run: any run beside the floats, else only the first.
	public int fitLine(RunSet runs, ChainableWidget line, boolean beside)
	{
		for (int i = 0; i < runs.runs.size() && (beside || i == 0); i++)
		{
			Span run = runs.runs.get(i);
			if (run.length() >= contentWidth(line))
			{
				line.setIndent(run.start - left);
				return line.spacing;
			}
		}
		return -1;
	}

	// Moves the line chain so that the line ends at bottom; shifted when that moved it.
	public void placeLine(ChainableWidget line, int bottom)
	{
		int dy = bottom - line.spacing - line.top;
		line.shifted = dy != 0;
		ChainableWidget last = line.getLastInChain();
		for (ChainableWidget l = line;; l = (ChainableWidget) l.next)
		{
			l.top += dy;
			if (l == last)
				return;
		}
	}

	// the widths of the line's elements
	static int contentWidth(ChainableWidget line)
	{
		int width = 0;
		for (LayoutNode e = line.firstChild; e != null; e = e.next)
			width += e.getWidth();
		return width;
	}
}
