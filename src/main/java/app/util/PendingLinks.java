package app.util;

import java.util.ArrayList;

// Items whose link to another item, given by index, waits until that item has been read.
public final class PendingLinks<T>
{
	public ArrayList<T> items = new ArrayList<>();
	public ArrayList<Integer> indexes = new ArrayList<>();
	public ArrayList<Boolean> required = new ArrayList<>();

	public final void defer(T item, int index, boolean required)
	{
		items.add(item);
		indexes.add(index);
		this.required.add(required);
	}
}
