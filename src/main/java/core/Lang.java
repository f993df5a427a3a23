package core;

import java.util.List;

public final class Lang
{
	public static boolean referenceEquals(Object a, Object b)
	{
		return a == b;
	}

	public static <T> void addItem(List<T> list, T item)
	{
		list.add(item);
	}
}
