/*
 * Static helpers for an integer comparison that cannot overflow and for a map lookup.
 */
package support;

public final class Util
{
	public static int compare(int a, int b)
	{
		return Integer.compare(a, b);
	}

	public static <K, V> V get(java.util.Map<K, V> map, K key)
	{
		return map.get(key);
	}
}
