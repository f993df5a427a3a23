package chart.xml;

import app.util.ColorValue;
import app.util.LayoutItem;
import app.util.PartBorder;
import app.util.Rectangle;
import geometry.PointMath;
import render.RenderContext;

// Borders of boxes collected while a block, inline or group is drawn, drawn as lines at its end.
// Boxes added until finish() form one chain (a box broken over several pieces).
public class BorderLayer
{
	public int kind;
	public BorderSegment head;
	public BorderSegment tail;
	public BorderSegment first;
	public BorderSegment last;
	public boolean open;

	public BorderLayer(int kind)
	{
		this.kind = kind;
	}

	public static BorderSegment next(BorderSegment chain)
	{
		return chain.nextChain;
	}

	public void addBox(Rectangle rect, Border top, Border right, Border left, Border bottom)
	{
		BorderSegment s = new BorderSegment();
		s.position = PointMath.pack(rect.x, rect.y);
		s.width = rect.width;
		s.height = rect.height;
		s.top = top;
		s.bottom = bottom;
		s.left = left;
		s.right = right;
		if (open)
			last.next = s;
		else
		{
			if (tail != null)
				tail.nextChain = s;
			else
				head = s;
			tail = first = s;
			open = true;
		}
		last = s;
	}

	// closes the chain; its last box ends with the given right and bottom borders
	public void finish(Border right, Border bottom)
	{
		last.right = right;
		last.bottom = bottom;
		open = false;
	}

	// starts a new chain; boxes collected and not yet drawn stay until draw
	public void clear()
	{
		first = last = null;
		open = false;
	}

	public boolean hasContent()
	{
		for (BorderSegment c = head; c != null; c = next(c))
			for (BorderSegment s = c; s != null; s = s.next)
				if (visible(s.top) || visible(s.bottom) || visible(s.left) || visible(s.right) || visible(s.leading) || visible(s.trailing))
					return true;
		return false;
	}

	// Each chain's boxes get their top and bottom lines; the chain's start and end get side lines
	// (its start and end borders where they show, else its left and right) unless its first box's
	// joinMode leaves that end open to a piece on another line. Drawn boxes are dropped.
	public void draw(RenderContext context)
	{
		for (BorderSegment c = head; c != null; c = next(c))
		{
			for (BorderSegment s = c; s != null; s = s.next)
			{
				float x = Float.intBitsToFloat((int) s.position), y = PointMath.getY(s.position);
				line(context, s.top, x, y, x + s.width, y);
				line(context, s.bottom, x, y + s.height, x + s.width, y + s.height);
				if (s == c && (c.joinMode == 2 || c.joinMode == 3))
					line(context, visible(s.leading) ? s.leading : s.left, x, y, x, y + s.height);
				if (s.next == null && (c.joinMode == 2 || c.joinMode == 1))
					line(context, visible(s.trailing) ? s.trailing : s.right, x + s.width, y, x + s.width, y + s.height);
			}
		}
		head = tail = null;
	}

	static boolean visible(Border b)
	{
		return b != null && b.isVisible();
	}

	static void line(RenderContext context, Border b, float x0, float y0, float x1, float y1)
	{
		if (!visible(b))
			return;
		LayoutItem item = LayoutItem.line(context.transformPoint(PointMath.pack(x0, y0)), context.transformPoint(PointMath.pack(x1, y1)));
		item.stroke = new PartBorder(new ColorValue(b.color), b.getWidth() / 1000f);
		context.add(item);
	}
}
