package chart.xml;

import app.util.Range;

public final class Regions
{
	// The area the two share, or null when they don't overlap.
	public static WrapRegion[] intersect(WrapRegion a, WrapRegion b)
	{
		Range r = a.bounds, s = b.bounds;
		int left = Math.max(r.x, s.x), top = Math.max(r.y, s.y);
		int right = Math.min(r.getRight(), s.getRight()), bottom = Math.min(r.getBottom(), s.getBottom());
		if (right <= left || bottom <= top)
			return null;
		return new WrapRegion[] { new WrapRegion(Range.fromEdges(left, top, right, bottom)) };
	}
}
