package chart.xml;

import app.font.FontUtils;
import app.util.LayoutItem;
import app.util.PathData;
import app.util.PathMarker;
import app.util.Rectangle;
import geometry.PointMath;

// Draws a data marker of a size (points) centred on a point, in the marker's fill and line.
public final class MarkRenderer
{
	public static LayoutItem createMark(long center, MarkStyle mark, int index, float size, LayoutContext layoutCtx)
	{
		Object symbol = mark.properties.get(0);
		LayoutItem item = new LayoutItem(symbol(center, symbol instanceof Integer ? (Integer) symbol : 1, size));
		CellFormatHelper.computeValuesNoAlt(item, mark.getFormula(), null, layoutCtx.options.get(), index);
		return item;
	}

	// The outline of a marker symbol (2 diamond, 3 triangle, 8 circle, else a square) of a size centred on a point.
	public static PathData symbol(long center, int symbol, float size)
	{
		float x = Float.intBitsToFloat((int) center), y = PointMath.getY(center), h = size / 2f;
		long[] points;
		switch (symbol)
		{
			case 2:
				points = new long[] {PointMath.pack(x, y - h), PointMath.pack(x + h, y), PointMath.pack(x, y + h), PointMath.pack(x - h, y)};
				break;
			case 3:
				points = new long[] {PointMath.pack(x, y - h), PointMath.pack(x + h, y + h), PointMath.pack(x - h, y + h)};
				break;
			case 8:
				return FontUtils.createEllipsePath(new Rectangle(x - h, y - h, size, size));
			default:
				return PathData.ofRect(new Rectangle(x - h, y - h, size, size));
		}
		PathData path = new PathData();
		path.figures.add(PathMarker.fromPoints(points, false, true));
		return path;
	}
}
