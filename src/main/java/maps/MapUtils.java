package maps;

import java.util.Map;

public final class MapUtils
{
	// null for a null key or one the map doesn't hold
	public static <K, V> V get(Map<K, V> map, K key)
	{
		return key == null ? null : map.get(key);
	}
}
