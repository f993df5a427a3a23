package chart.xml;

import app.util.BorderStyle;
import app.util.ColorValue;
import app.util.LayoutItem;
import app.util.Rectangle;

// The box that fills a region with a fill's colour; none when the fill draws nothing.
public final class FillBuilder
{
	public static LayoutItem build(Rectangle region, Fill fill)
	{
		ColorValue color = fill == null ? ColorValue.NONE : fill.resolve(null, null);
		if (color.isEmpty() || region.isEmpty())
			return null;
		LayoutItem item = LayoutItem.fromRect(region);
		item.fill = new BorderStyle(color);
		return item;
	}
}
