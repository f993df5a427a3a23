package chart.xml;

import app.util.DrawMode;
import app.util.LayoutItem;
import app.util.Rectangle;
import geometry.PointMath;

// Draws point markers.
public final class Painter
{
	// a marker of symbol style at the point, a 5 pt (63500 EMU) square; symbol 0 draws none
	public static void paint(long point, double value, int style, LayoutContext layoutCtx, DrawMode mode)
	{
		if (style == 0 || Double.isNaN(value))
			return;
		float half = 31750;
		mode.add(LayoutItem.fromRect(new Rectangle(Float.intBitsToFloat((int) point) - half, PointMath.getY(point) - half, 2 * half, 2 * half)));
	}
}
