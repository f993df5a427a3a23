/*
 * Returns the map's value for the key, or null when none is stored.
 */
package maps;

import java.util.Map;

public final class MapUtils
{
	// outlined helper: map.get
	public static <K, V> V get(Map<K, V> map, K key)
	{
		return map.get(key);
	}
}
