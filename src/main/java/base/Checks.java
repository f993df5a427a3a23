package base;

import java.util.Map;
import java.util.Objects;

public final class Checks
{
	// both non-null and of the very same class
	public static boolean sameType(Object a, Object b)
	{
		return a != null && b != null && a.getClass() == b.getClass();
	}

	public static boolean areEqual(Object a, Object b)
	{
		return Objects.equals(a, b);
	}

	// outlined helper: map.get
	public static <K, V> V get(Map<K, V> map, Object key)
	{
		return map.get(key);
	}
}
