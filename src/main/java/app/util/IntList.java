package app.util;

import java.util.Arrays;

// A growable list of ints.
public final class IntList
{
	public int[] values = new int[8];
	public int size;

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
