package chart.xml;

import app.util.LayoutItem;
import app.util.NodeBase;
import app.util.PartList;
import app.util.RectFactory;
import app.util.Rectangle;

// Bounds of a group of parts as drawn: each item measured (its matrix applied when transformed,
// half its border added when stroked), nested groups included, the group's transform applied.
public final class BoundsHelper
{
	public static Rectangle getBounds(boolean transformed, boolean stroked, PartList parts)
	{
		float[] box = { Float.MAX_VALUE, Float.MAX_VALUE, -Float.MAX_VALUE, -Float.MAX_VALUE };
		for (NodeBase node : parts.items)
		{
			Rectangle r = node instanceof PartList ? getBounds(transformed, stroked, (PartList) node)
					: node instanceof LayoutItem ? new RectFactory(transformed, stroked).measure((LayoutItem) node) : Rectangle.EMPTY;
			if (r == Rectangle.EMPTY)
				continue;
			box[0] = Math.min(box[0], r.x);
			box[1] = Math.min(box[1], r.y);
			box[2] = Math.max(box[2], r.right());
			box[3] = Math.max(box[3], r.bottom());
		}
		if (box[0] > box[2])
			return Rectangle.EMPTY;
		Rectangle r = new Rectangle(box[0], box[1], box[2] - box[0], box[3] - box[1]);
		return parts.transform == null ? r : app.font.FontUtils.transformedBounds(r, parts.transform);
	}
}
