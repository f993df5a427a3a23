package app.util;

import java.util.ArrayList;

// count items of a list from offset on.
public final class SegmentList<T>
{
	public ArrayList<T> items;
	public int offset;
	public int count;

	public SegmentList(ArrayList<T> items, int offset, int count)
	{
		this.items = items;
		this.offset = offset;
		this.count = count;
	}

	public T get(int index)
	{
		return this.items.get(this.offset + index);
	}

	// The list index after the last item.
	public int end()
	{
		return this.offset + this.count;
	}

	public void removeAt(int index)
	{
		this.items.remove(this.offset + index);
		this.count--;
	}

	public SegmentList<T> copy()
	{
		return new SegmentList<>(new ArrayList<>(this.items), this.offset, this.count);
	}
}
