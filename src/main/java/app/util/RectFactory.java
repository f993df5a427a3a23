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
		LongList points = new LongList();
		if (item.outline == null)
		{
			points.add(item.start);
			points.add(item.end);
		}
		else
		{
			for (PathMarker figure : item.outline.figures)
				for (Object segment : figure.segments)
				{
					if (segment instanceof CurveSegment)
					{
						CurveSegment c = (CurveSegment) segment;
						points.add(c.start);
						points.add(c.control1);
						points.add(c.control2);
						points.add(c.end);
					}
					else
					{
						LongList p = ((PolylineSegment) segment).points;
						for (int i = 0; i < p.size; i++)
							points.add(p.get(i));
					}
				}
		}
		if (points.size == 0)
			return Rectangle.EMPTY;
		float minX = Float.MAX_VALUE, minY = Float.MAX_VALUE, maxX = -Float.MAX_VALUE, maxY = -Float.MAX_VALUE;
		for (int i = 0; i < points.size; i++)
		{
			float x = Float.intBitsToFloat((int) points.get(i));
			float y = geometry.PointMath.getY(points.get(i));
			minX = Math.min(minX, x);
			minY = Math.min(minY, y);
			maxX = Math.max(maxX, x);
			maxY = Math.max(maxY, y);
		}
		float half = stroked && item.border != null ? item.border.width / 2 : 0;
		return new Rectangle(minX - half, minY - half, maxX - minX + 2 * half, maxY - minY + 2 * half);
	}
}
