package chart.xml;

import app.util.ColorValue;
import app.util.LayoutItem;
import app.util.PartBorder;
import app.util.Rectangle;
import geometry.PointMath;
import java.util.ArrayList;

// Borders around runs of text: boxes side by side join into one, each edge drawn in its border.
public class ShapeLayer
{
	public int kind;
	public boolean open;
	// per box: the rectangle and its left, right, top and bottom borders
	public ArrayList<Object[]> boxes = new ArrayList<>();

	public ShapeLayer(int kind)
	{
		this.kind = kind;
	}

	public boolean isOpen()
	{
		return open;
	}

	public void open()
	{
		boxes.clear();
		open = true;
	}

	public void addBox(Rectangle r, Border left, Border right, Border top, Border bottom)
	{
		Object[] last = boxes.isEmpty() ? null : boxes.get(boxes.size() - 1);
		Rectangle lr = last == null ? null : (Rectangle) last[0];
		// a box right after the last one at the same height widens it
		if (lr != null && Math.abs(lr.right() - r.x) < 0.01f && lr.y == r.y && lr.height == r.height)
		{
			last[0] = new Rectangle(lr.x, lr.y, r.right() - lr.x, lr.height);
			last[2] = right;
			return;
		}
		boxes.add(new Object[] { r, left, right, top, bottom });
	}

	// the right and bottom edges of the last box
	public void setEdges(Border right, Border bottom)
	{
		Object[] last = boxes.get(boxes.size() - 1);
		last[2] = right;
		last[4] = bottom;
	}

	public void flush(render.RenderContext context)
	{
		for (Object[] box : boxes)
		{
			Rectangle r = (Rectangle) box[0];
			edge(context, (Border) box[1], r.x, r.y, r.x, r.bottom());
			edge(context, (Border) box[2], r.right(), r.y, r.right(), r.bottom());
			edge(context, (Border) box[3], r.x, r.y, r.right(), r.y);
			edge(context, (Border) box[4], r.x, r.bottom(), r.right(), r.bottom());
		}
		boxes.clear();
		open = false;
	}

	public static void edge(render.RenderContext context, Border border, float x1, float y1, float x2, float y2)
	{
		if (!border.isVisible())
			return;
		LayoutItem line = LayoutItem.line(PointMath.pack(x1, y1), PointMath.pack(x2, y2));
		line.stroke = new PartBorder(new ColorValue(border.color), border.getWidth() / 1000f);
		context.add(line);
	}
}
