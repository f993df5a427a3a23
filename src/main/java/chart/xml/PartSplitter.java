package chart.xml;

import app.util.PartList;

public final class PartSplitter
{
	// The list's first limit items and the rest (null when none are left), each keeping its transform.
	public static PartList[] split(PartList parts, int limit)
	{
		if (parts.items.size() <= limit)
			return new PartList[] { parts, null };
		PartList first = new PartList(), rest = new PartList();
		first.transform = parts.transform;
		rest.transform = parts.transform;
		first.items.addAll(parts.items.subList(0, limit));
		rest.items.addAll(parts.items.subList(limit, parts.items.size()));
		return new PartList[] { first, rest };
	}
}
