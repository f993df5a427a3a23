package chart.xml;

import app.util.DrawMode;
import app.util.LayoutItem;

// Draws point markers.
public final class Painter
{
	// a 5 pt (63500 EMU) marker of the row's symbol at the point; symbol 0 draws none
	public static void paint(long point, double value, int style, LayoutContext layoutCtx, DrawMode mode)
	{
		if (style == 0 || Double.isNaN(value))
			return;
		mode.add(new LayoutItem(MarkRenderer.symbol(point, style, 63500)));
	}
}
