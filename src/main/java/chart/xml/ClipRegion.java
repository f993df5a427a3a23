package chart.xml;

import app.util.Outlines;
import app.util.PartList;
import app.util.Rectangle;

// A clip a chart part sets for its own drawing. As a clipped group's clip: the group drawn clipped to
// the bounds, and the shape that clips it when its owner clips to its own shape.
public class ClipRegion extends ClipBox
{
	public Rectangle shape;

	public ClipRegion(Rectangle bounds, PartList group)
	{
		outline = Outlines.fromRect(bounds);
		group.clip = outline;
	}
}
