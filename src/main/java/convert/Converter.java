package convert;

import java.util.Map;

import geometry.PointMath;

public final class Converter
{
	// the high 32 bits of a packed pair as a float
	public static float unpackHigh(long packed)
	{
		return PointMath.getY(packed);
	}

	public static <K, V> V lookup(Map<K, V> map, K key)
	{
		return map.get(key);
	}

	// the point moved up by dy
	public static long offset(long point, float dy)
	{
		return PointMath.pack(Float.intBitsToFloat((int) point), PointMath.getY(point) - dy);
	}

	public static String reverse(String s)
	{
		return new StringBuilder(s).reverse().toString();
	}

	public static String fromCodePoint(int code)
	{
		return new String(Character.toChars(code));
	}
}
