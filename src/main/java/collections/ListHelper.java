/*
 * Adds one item to the end of a list, ignoring add's result.
 */
package collections;

import java.util.List;

public final class ListHelper
{
	public static <T> void add(List<T> list, T item)
	{
		list.add(item);
	}
}
