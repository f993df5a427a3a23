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

	// adds item unless the list holds it already
	public static <T> void addUnique(List<T> list, T item)
	{
		if (!list.contains(item))
			list.add(item);
	}
}
