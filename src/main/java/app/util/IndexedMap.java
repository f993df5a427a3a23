package app.util;

import java.util.Arrays;

/**
 * Map from int keys to values, kept as parallel arrays sorted by key.
 */
public class IndexedMap<T>
{
	public int[] keys = new int[8];
	public Object[] values = new Object[8];
	public int size;

	public IndexedMap()
	{
	}

	public IndexedMap(int capacity)
	{
		this.keys = new int[Math.max(capacity, 1)];
		this.values = new Object[keys.length];
	}

	public IndexedMap(IndexedMap<T> other)
	{
		this.keys = other.keys.clone();
		this.values = other.values.clone();
		this.size = other.size;
	}

	// Index of key, or a negative value when it is absent.
	public final int indexOf(int key)
	{
		return Arrays.binarySearch(keys, 0, size, key);
	}

	@SuppressWarnings("unchecked")
	public final T get(int key)
	{
		int i = indexOf(key);
		return i < 0 ? null : (T)values[i];
	}

	public final void put(int key, T value)
	{
		int i = indexOf(key);
		if (i >= 0)
		{
			values[i] = value;
			return;
		}
		i = ~i;
		if (size == keys.length)
		{
			keys = Arrays.copyOf(keys, size * 2);
			values = Arrays.copyOf(values, size * 2);
		}
		System.arraycopy(keys, i, keys, i + 1, size - i);
		System.arraycopy(values, i, values, i + 1, size - i);
		keys[i] = key;
		values[i] = value;
		size++;
	}

	public final boolean containsKey(int key)
	{
		return indexOf(key) >= 0;
	}

	public final int keyAt(int index)
	{
		return keys[index];
	}

	// the value at position index in key order
	@SuppressWarnings("unchecked")
	public final T valueAt(int index)
	{
		return (T)values[index];
	}

	// Adds an entry whose key is above all others; any other key is put in its place.
	public final void append(int key, T value)
	{
		if (size > 0 && key <= keys[size - 1])
		{
			put(key, value);
			return;
		}
		if (size == keys.length)
		{
			keys = Arrays.copyOf(keys, size * 2);
			values = Arrays.copyOf(values, size * 2);
		}
		keys[size] = key;
		values[size++] = value;
	}

	public final void remove(int key)
	{
		int i = indexOf(key);
		if (i < 0)
			return;
		System.arraycopy(keys, i + 1, keys, i, size - i - 1);
		System.arraycopy(values, i + 1, values, i, size - i - 1);
		values[--size] = null;
	}
}
