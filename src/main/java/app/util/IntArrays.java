/*
 * Compares int arrays: two nulls, or arrays of equal length with equal elements, count as equal.
 */
package app.util;

import java.util.Arrays;

public final class IntArrays
{
	public static boolean equal(int[] a, int[] b)
	{
		return Arrays.equals(a, b);
	}
}
