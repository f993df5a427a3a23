/*
 * Holds a growable int stack; push doubles the 16-slot array when it is full.
 */
package app.util;

import java.util.Arrays;

public final class IntStack {
	public int[] values = new int[16];
	public int size;

	public void push(int value) {
		if (size == values.length) {
			values = Arrays.copyOf(values, size * 2);
		}
		values[size++] = value;
	}
}
