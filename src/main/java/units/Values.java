/*
 * Puts a map entry, replacing any earlier value, and reads a packed size's height.
 */
package units;

import java.util.Map;

import sizing.SizeMath;

public final class Values
{
	public static <K, V> void store(Map<K, V> map, K key, V value)
	{
		map.put(key, value);
	}

	public static float unpackHeight(long size)
	{
		return SizeMath.height(size);
	}
}
