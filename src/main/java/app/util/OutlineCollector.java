package app.util;

import java.util.ArrayList;
import java.util.Collection;

// Copies of the items with outlines in a part tree, their outlines moved into page coordinates,
// for a shadow to be built from.
public class OutlineCollector
{
	// the outlines are the shapes' own whatever the offset; the caller moves them
	public OutlineCollector(ShadowOffset offset)
	{
	}

	// withStrokes keeps the items' borders; otherwise only their areas are collected.
	public Collection<LayoutItem> collect(PartList parts, boolean withStrokes)
	{
		ArrayList<LayoutItem> items = new ArrayList<>();
		collect(parts, new Matrix(), withStrokes, items);
		return items;
	}

	private void collect(PartList parts, Matrix outer, boolean withStrokes, ArrayList<LayoutItem> items)
	{
		Matrix m = outer.clone();
		if (parts.transform != null)
			m.set(parts.transform);
		for (NodeBase node : parts.items)
		{
			if (node instanceof PartList)
				collect((PartList) node, m, withStrokes, items);
			else if (node instanceof LayoutItem && ((LayoutItem) node).outline != null)
			{
				LayoutItem item = ((LayoutItem) node).copy();
				Matrix im = m.clone();
				if (item.matrix != null)
					im.set(item.matrix);
				item.outline.transformBy(im);
				item.matrix = null;
				if (!withStrokes)
					item.border = null;
				// its own style, so the shadow's fill mode leaves the item's as it is
				ItemStyle style = new ItemStyle();
				if (item.style != null)
				{
					style.curveType = item.style.curveType;
					style.type = item.style.type;
					style.dashPattern = item.style.dashPattern;
					style.compoundType = item.style.compoundType;
					style.dashCap = item.style.dashCap;
					style.fillMode = item.style.fillMode;
				}
				item.style = style;
				items.add(item);
			}
		}
	}
}
