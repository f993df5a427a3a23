package app.util;

// Measures the bounds of a laid-out item: its outline's points, or a line's end points.
public class RectFactory
{
	// whether the item's matrix is applied first, whether half the border width is added round
	public boolean transformed;
	public boolean stroked;

	public RectFactory(boolean transformed, boolean stroked)
	{
		this.transformed = transformed;
		this.stroked = stroked;
	}

	public Rectangle measure(LayoutItem item)
	{
		if (transformed && item.outline != null)
			item = ItemUtils.convert(item);
		Rectangle r = item.outline != null ? ClipParser.parse(item.outline) : app.font.FontUtils.computeBounds(null, new long[] { item.start, item.end });
		float half = stroked && item.border != null ? item.border.width / 2 : 0;
		if (half == 0 || r == Rectangle.EMPTY)
			return r;
		return new Rectangle(r.x - half, r.y - half, r.width + 2 * half, r.height + 2 * half);
	}
}
