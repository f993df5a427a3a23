/*
 * Keeps ints in a backing array that doubles when it is full. Only the first size slots count, and
 * clear just resets size and keeps the array.
 */
package app.util;

import java.util.Arrays;

// A growable list of ints.
public final class IntList
{
	public int[] values = new int[8];
	public int size;

	public IntList()
	{
	}

	public IntList(int capacity)
	{
		// Forced to at least 1, so doubling in add never leaves a zero-length array.
		values = new int[Math.max(capacity, 1)];
	}

	public static IntList create()
	{
		return new IntList();
	}

	public int get(int index)
	{
		// Checks the index against size, not the array length, so a stale slot past size throws
		// IndexOutOfBoundsException.
		return values[java.util.Objects.checkIndex(index, size)];
	}

	public boolean contains(int value)
	{
		for (int i = 0; i < size; i++)
			if (values[i] == value)
				return true;
		return false;
	}

	public void add(int value)
	{
		if (this.size == this.values.length)
			this.values = Arrays.copyOf(this.values, this.size * 2);
		this.values[this.size++] = value;
	}

	public void clear()
	{
		this.size = 0;
	}
}
