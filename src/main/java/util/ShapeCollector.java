package util;

import java.util.Collection;

import app.util.BorderStyle;
import app.util.LayoutEngine;
import app.util.LayoutItem;
import app.util.Matrix;
import app.util.OutlineCollector;
import app.util.PartBorder;
import app.util.PartList;
import chart.xml.ColumnInfo;

// The outlined items of a part tree as their outer shadow: moved by the shadow's matrix about the
// parts' bounds and filled (and stroked) in its colour.
public class ShapeCollector
{
	public ColumnInfo info;

	public ShapeCollector(ColumnInfo info)
	{
		this.info = info;
	}

	public Collection<LayoutItem> collect(PartList parts, boolean withStrokes)
	{
		Matrix m = info.getMatrix(new LayoutEngine(false, false).measure(parts));
		Collection<LayoutItem> items = new OutlineCollector(null).collect(parts, withStrokes);
		for (LayoutItem item : items)
		{
			item.outline.transformBy(m);
			if (item.fill != null)
				item.fill = new BorderStyle(info.color);
			// the border is shared with the source item, so the shadow gets its own
			if (item.border != null)
				item.border = new PartBorder(info.color, item.border.width);
		}
		return items;
	}
}
