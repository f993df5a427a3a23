package common;

import java.util.LinkedHashMap;
import java.util.Locale;

/**
 * Map keyed by names that match without regard to case; keeps the order items were added in.
 */
public class CaseMap<V> extends LinkedHashMap<String, V>
{
	// With unique set, a name already present is refused.
	public void put(String key, V value, boolean unique)
	{
		String folded = key.toLowerCase(Locale.ROOT);
		if (unique && containsKey(folded))
			throw new IllegalArgumentException("An item with the same key has already been added.");
		put(folded, value);
	}

	@Override
	public V get(Object key)
	{
		return key instanceof String ? super.get(((String) key).toLowerCase(Locale.ROOT)) : null;
	}
}
