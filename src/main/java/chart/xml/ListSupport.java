/*
 * A single shared instance that appends items to any list.
 */
package chart.xml;

import java.util.List;

public final class ListSupport
{
	public static final ListSupport shared = new ListSupport();

	public <T> void add(List<T> list, T item)
	{
		list.add(item);
	}
}
