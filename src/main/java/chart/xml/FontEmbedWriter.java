package chart.xml;

import app.util.PartList;
import app.util.Rectangle;

// A shape written as an image: the encoded data or link, its format, size and drawn parts. As a
// line formatter it measures and stacks the lines of a chain.
public class FontEmbedWriter
{
	public String data;
	public int format;
	public Rectangle size;
	public PartList parts;

	public FontEmbedWriter(String data, int format, Rectangle size, PartList parts)
	{
		this.data = data;
		this.format = format;
		this.size = size;
		this.parts = parts;
	}

	// As a line formatter for layoutLine: mode 2 with a float-aware layouter (it places the lines it
	// lays out beside the floats), 0 with none for plain layout.
	public int mode;
	public LineLayouter layouter;

	public FontEmbedWriter(int mode, LineLayouter layouter)
	{
		this.mode = mode;
		this.layouter = layouter;
	}

	// Measures each line of the chain from line on and stacks them, at their margin, from the bottom
	// of the node before it (0 when there is none; every caller passes top MIN_VALUE); each is then
	// laid out, with the line laid out before it and the floats of its story at that time. What a
	// line holds past its room (the column, in mode 2 the widest run beside the floats) goes on to
	// the next line of the chain. In mode 2 each is indented to its run; a line after the first with
	// no run as wide as its first element goes down past the floats.
	public void layout(ChainableWidget line, int top)
	{
		LayoutNode before = line.previous;
		ChainableWidget previous = before instanceof ChainableWidget ? (ChainableWidget) before : line;
		top = previous != line ? previous.spacing != Integer.MIN_VALUE ? previous.getLineBottom() : 0
				: before != null ? before.getOffset() + before.getExtent() : 0;
		ChainableWidget last = line.getLastInChain();
		for (ChainableWidget l = line;; l = (ChainableWidget) l.next)
		{
			l.refresh();
			l.setIndent(0);
			int room = l.getParent().getContentWidth();
			RunSet runs = null;
			long origin = l.isInCell() ? 0L : l.getParent().getPosition();
			while (mode == 2)
			{
				runs = layouter.findRuns(top, l.outerSize, l.outerSize - 1, origin, layouter.getAvailableArea(origin));
				int widest = 0;
				for (Span run : runs.runs)
					widest = Math.max(widest, run.length());
				if (l.firstChild == null || widest >= l.firstChild.getWidth())
					room = widest;
				else if (l != line && runs.nextTop < 1073741823)
				{
					top = runs.nextTop;
					continue;
				}
				break;
			}
			if (wrap(l, room, l == last))
			{
				if (l == last)
					last = (ChainableWidget) l.next;
				l.refresh();
			}
			if (runs != null)
				layouter.fitLine(runs, l, true);
			l.top = top;
			l.height = l.outerSize;
			l.spacing = l.outerSize;
			l.data = new LineInfo(previous, FloatSelector.forContainer((BlockContainer) l.getParent()));
			l.invalid &= ~1;
			top += l.spacing;
			previous = l;
			if (l == last)
				return;
		}
	}

	// Moves the elements of line past room, all but its first, to the front of the line after it in
	// the chain, a new one when it is the last; true when it moved any.
	static boolean wrap(ChainableWidget line, int room, boolean last)
	{
		LayoutNode e = line.firstChild;
		for (int width = 0; e != null && ((width += e.getWidth()) <= room || e == line.firstChild);)
			e = e.next;
		if (e == null)
			return false;
		ChainableWidget next = (ChainableWidget) (last ? line.clone() : line.next);
		if (last)
		{
			next.firstChild = null;
			next.start = line.getEnd();
			next.next = line.next;
			if (line.next != null)
				line.next.previous = next;
			line.next = next;
			next.previous = line;
		}
		line.endChild = (LinkTarget) e.previous;
		e.previous.next = null;
		e.previous = null;
		LayoutNode tail = e;
		for (;; tail = tail.next)
		{
			tail.parent = next;
			tail.container = next;
			if (tail.next == null)
				break;
		}
		tail.next = next.firstChild;
		if (next.firstChild == null)
			next.endChild = (LinkTarget) tail;
		else
			next.firstChild.previous = tail;
		next.firstChild = e;
		next.startChild = (LinkTarget) e;
		return true;
	}
}
