package app.util;

import java.util.Objects;

public final class ArrayUtils
{
	// index of value among the first count items, or -1
	public static int indexOf(Object[] array, Object value, int count)
	{
		for (int i = 0; i < count; i++)
			if (Objects.equals(array[i], value))
				return i;
		return -1;
	}
}
