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

	// A line formatter for layoutLine: mode 2 for a float-aware layouter (which places the lines it
	// lays out), 0 with none for plain layout; both measure and stack lines alike.
	public FontEmbedWriter(int mode, LineLayouter layouter)
	{
	}

	// Measures each line of the chain from line on and stacks them, at their margin, from top, or
	// with top MIN_VALUE from the bottom of the line before it (0 when there is none); each is then
	// laid out, with the line laid out before it and the floats of its story at that time.
	public void layout(ChainableWidget line, int top)
	{
		ChainableWidget previous = line.previous instanceof ChainableWidget ? (ChainableWidget) line.previous : line;
		if (top == Integer.MIN_VALUE)
			top = previous != line && previous.spacing != Integer.MIN_VALUE ? previous.getLineBottom() : 0;
		ChainableWidget last = line.getLastInChain();
		for (ChainableWidget l = line;; l = (ChainableWidget) l.next)
		{
			l.refresh();
			l.setIndent(0);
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
}
