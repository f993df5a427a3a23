package chart.xml;

import app.util.ArrayMap;

// Resolved styles kept in an array-backed map.
public final class StyleCache
{
	public ArrayMap store;
	public CacheEvents.Listener listener;

	public StyleCache(int capacity, CacheEvents.Listener listener)
	{
		store = new ArrayMap(capacity);
		this.listener = listener;
	}
}
