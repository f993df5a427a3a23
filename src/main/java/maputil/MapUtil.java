package maputil;

import java.util.Map;

public final class MapUtil
{
	// a later put under the same key replaces the value
	public static <K, V> void put(Map<K, V> map, K key, V value)
	{
		map.put(key, value);
	}
}
