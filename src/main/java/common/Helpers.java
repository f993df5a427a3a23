/*
 * A raw-typed map put and a positive-number argument check.
 */
package common;

import java.util.Map;

public final class Helpers
{
	public static void putValue(Map map, Object key, Object value)
	{
		map.put(key, value);
	}

	// value must be positive
	public static void requireValue(int value, String name)
	{
		// Zero fails too, so requireValue(0, "n") throws.
		if (value <= 0)
			throw new IllegalArgumentException(name + " must be positive");
	}
}
