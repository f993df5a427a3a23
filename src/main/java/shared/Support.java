/*
 * Static argument checks that throw with the parameter name in the message, plus a lookup in a
 * storage's table.
 */
package shared;

import app.util.KeyedStorage;

// Argument checks and storage lookup.
public final class Support
{
	public static void requireNonNegative(int value, String name)
	{
		if (value < 0)
			throw new IllegalArgumentException("Non-negative number required.\r\nParameter name: " + name);
	}

	public static void requireInRange(int value, int min, int max, String name)
	{
		// Both bounds are inclusive: with min 0 and max 5, the value 5 passes and 6 throws.
		if (value < min || value > max)
			throw new IndexOutOfBoundsException("Index was out of range.\r\nParameter name: " + name);
	}

	public static <K> Object find(KeyedStorage<K, ?> storage, K key)
	{
		return storage.table.get(key);
	}
}
