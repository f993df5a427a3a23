package collect;

import java.util.Map;

// outlined helper: map.put without the answer
public final class Maps
{
	public static <K, V> void put(Map<K, V> map, K key, V value)
	{
		map.put(key, value);
	}
}
