package lists;

import java.util.List;

public final class ListUtils
{
	public static <T> void append(List<T> list, T item)
	{
		list.add(item);
	}

	// removes count items from start on
	public static void removeRange(List<?> list, int start, int count)
	{
		list.subList(start, start + count).clear();
	}
}
