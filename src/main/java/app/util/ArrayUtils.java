package app.util;

public final class ArrayUtils
{
	// index of value among the first count items, or -1
	public static int indexOf(Object[] array, Object value, int count)
	{
		return ArrayOps.indexOfObject(array, value, count);
	}
}
