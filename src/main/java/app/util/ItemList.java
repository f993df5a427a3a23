package app.util;

import java.util.ArrayList;

/**
 * A growable list of items.
 */
public class ItemList<T> extends ArrayList<T>
{
	public final int getCount()
	{
		return size();
	}

	public final T at(int index)
	{
		return get(index);
	}
}
