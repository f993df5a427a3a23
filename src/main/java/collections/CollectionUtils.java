package collections;

import java.util.Collection;

// outlined helpers: add one element, add all of another collection
public final class CollectionUtils
{
	public static <T> void add(Collection<T> to, T item)
	{
		to.add(item);
	}

	public static <T> void addAll(Collection<T> to, Collection<? extends T> items)
	{
		to.addAll(items);
	}
}
