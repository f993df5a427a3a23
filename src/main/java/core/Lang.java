package core;

import java.util.List;

public final class Lang
{
	public static boolean referenceEquals(Object a, Object b)
	{
		return a == b;
	}

	// low in the low 32 bits, high in the high 32 bits
	public static long packInts(int low, int high)
	{
		return ((long) high << 32) | (low & 0xffffffffL);
	}

	public static <T> void addItem(List<T> list, T item)
	{
		list.add(item);
	}
}
