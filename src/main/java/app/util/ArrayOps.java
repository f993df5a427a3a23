/*
 * Static helpers that reverse, clear, copy and linearly search arrays in place. Each method stands
 * alone with no shared state. The reversals and searches check their bounds first and then walk
 * the range by index. The copy helpers hand the range to System.arraycopy, or copy element by
 * element through reflection when the two array types differ.
 */
package app.util;

import java.lang.reflect.Array;
import java.util.Arrays;
import java.util.Objects;

public final class ArrayOps
{
	public static void reverseBytes(byte[] array, int index, int length)
	{
		// Both index and length must be non-negative; the exception message names whichever
		// argument failed, checking index first.
		if (index < 0 || length < 0)
			throw new IllegalArgumentException((index < 0) ? "index" : "length");
		// Comparing against array.length - index rather than index + length keeps this check from
		// overflowing for large values.
		if (array.length - index < length)
			throw new IndexOutOfBoundsException("length");

		// j starts one past the range and is decremented before each comparison, so the two ends
		// swap inward until they meet. For index 2 and length 4 it swaps 2 with 5 and 3 with 4,
		// then stops when i is 4 and j is 3. Lengths 0 and 1 swap nothing.
		for (int i = index, j = i + length; i < --j; ++i)
		{
			byte temp = array[i];
			array[i] = array[j];
			array[j] = temp;
		}
	}

	public static void clearInts(int[] dst, int dstIdx, int count)
	{
		// Clears the half-open range [dstIdx, dstIdx + count). Arrays.fill throws if that range
		// falls outside dst, and a count of 0 leaves dst unchanged.
		Arrays.fill(dst, dstIdx, dstIdx + count, 0);
	}

	public static void copyRange(Object src, int sidx, Object dst, int didx, int count)
	{
		// A negative destination index skips the leading part of the source.
		if (didx < 0)
		{
			// Example: didx -3, sidx 0 and count 10 become sidx 3, count 7 and didx 0, so source
			// elements 3 to 9 land at the start of dst. If count drops below zero,
			// System.arraycopy throws.
			sidx -= didx;
			count += didx;
			didx = 0;
		}
		System.arraycopy(src, sidx, dst, didx, count);
	}

	public static void reverseChars(char[] array, int length)
	{
		if (length < 0)
			throw new IndexOutOfBoundsException("length");
		if (array.length - 0 < length)
			throw new IndexOutOfBoundsException("length");

		// Same inward swap as reverseBytes, but always from index 0, so only the first length
		// chars are reversed.
		for (int i = 0, j = i + length; i < --j; ++i)
		{
			char temp = array[i];
			array[i] = array[j];
			array[j] = temp;
		}
	}

	public static int indexOfChar(char[] array, char value, int startIndex, int count)
	{
		Objects.requireNonNull(array, "array");
		// startIndex may equal array.length, which gives an empty range when count is 0.
		if (startIndex < 0 || startIndex > array.length)
		{
			throw new IllegalArgumentException("startIndex");
		}
		else
		{
			int last = startIndex + count;

			// last is exclusive, so the search covers [startIndex, last).
			if (count < 0 || last > array.length)
			{
				throw new IllegalArgumentException("count");
			}
			else
			{
				int i = startIndex;

				// Returns the first matching position as an absolute index into the array, not an
				// offset from startIndex, or -1 when the range holds no match.
				while (true)
				{
					if (i < last)
					{
						if (value != array[i])
						{
							i++;
							continue;
						}

						return i;
					}

					return -1;
				}
			}
		}
	}

	public static int indexOfInt(int[] array, int value, int startIndex, int count)
	{
		Objects.requireNonNull(array, "array");
		if (startIndex < 0 || startIndex > array.length)
		{
			throw new IllegalArgumentException("startIndex");
		}
		else
		{
			// Same checks and exclusive upper bound as indexOfChar.
			int last = startIndex + count;

			if (count < 0 || last > array.length)
			{
				throw new IllegalArgumentException("count");
			}
			else
			{
				int i = startIndex;

				while (true)
				{
					if (i < last)
					{
						if (value != array[i])
						{
							i++;
							continue;
						}

						return i;
					}

					return -1;
				}
			}
		}
	}

	public static int indexOfObject(Object[] array, final Object value, int count)
	{
		Objects.requireNonNull(array, "array");

		// The search always starts at index 0, so only the first count elements are scanned.
		final int startIndex = 0;
		int last = startIndex + count;

		if (startIndex < 0)
		{
			throw new IllegalArgumentException("startIndex");
		}
		else
		{
			if (count < 0 || last > array.length)
			{
				throw new IllegalArgumentException("count");
			}
			else
			{
				int i = startIndex;

				// A null value is matched by reference against null elements. Otherwise
				// value.equals is called on each element, so null elements never cause an
				// exception and match nothing.
				if (value == null)
				{
					while (true)
					{
						if (i < last)
						{
							if (array[i] != null)
							{
								i++;
								continue;
							}

							return i;
						}

						return -1;
					}
				}
				else
				{
					while (true)
					{
						if (i < last)
						{
							if (!value.equals(array[i]))
							{
								i++;
								continue;
							}

							return i;
						}

						return -1;
					}
				}
			}
		}
	}

	public static void copyTyped(Object src, int srcPos, Object dst, int dstPos, int length)
	{
		// Arrays of the same runtime class are copied in one System.arraycopy call. For any other
		// pair, each element is read through java.lang.reflect.Array and stored according to the
		// destination's type.
		if (src.getClass().equals(dst.getClass())) {
			System.arraycopy(src, srcPos, dst, dstPos, length);
		} else {
			// Array.getInt widens smaller primitives such as byte, short and char. A source whose
			// elements cannot widen to int, such as long[] or an Object array, makes it throw
			// IllegalArgumentException.
			if (dst instanceof int[]) {
				for (int i = 0; i < length; i++)
					((int[]) dst)[dstPos + i] = Array.getInt(src, srcPos + i);
				return;
			}

			// Primitive source elements are boxed by Array.get, so an int[] source fills the
			// Object[] with Integer values.
			if (dst instanceof Object[]) {
				for (int i = 0; i < length; i++)
					((Object[]) dst)[dstPos + i] = Array.get(src, srcPos + i);
				return;
			}

			if (dst instanceof byte[]) {
				for (int i = 0; i < length; i++)
					((byte[]) dst)[dstPos + i] = Array.getByte(src, srcPos + i);
				return;
			}

			if (dst instanceof char[]) {
				for (int i = 0; i < length; i++)
					((char[]) dst)[dstPos + i] = Array.getChar(src, srcPos + i);
				return;
			}

			if (dst instanceof short[]) {
				for (int i = 0; i < length; i++)
					((short[]) dst)[dstPos + i] = Array.getShort(src, srcPos + i);
				return;
			}

			if (dst instanceof long[]) {
				for (int i = 0; i < length; i++)
					((long[]) dst)[dstPos + i] = Array.getLong(src, srcPos + i);
				return;
			}

			if (dst instanceof float[]) {
				for (int i = 0; i < length; i++)
					((float[]) dst)[dstPos + i] = Array.getFloat(src, srcPos + i);
				return;
			}

			if (dst instanceof double[]) {
				for (int i = 0; i < length; i++)
					((double[]) dst)[dstPos + i] = Array.getDouble(src, srcPos + i);
				return;
			}

			// A boolean[] destination or a non-array destination reaches this throw.
			throw new ArrayStoreException("Not found type: " + dst.getClass().toString());
		}
	}

	public static void reverseLongs(long[] array, int offset, int length)
	{
		Objects.requireNonNull(array, "array");
		if (offset < 0 || length < 0)
			throw new IllegalArgumentException((offset < 0) ? "index" : "length");
		if (array.length - offset < length)
			throw new IllegalArgumentException("length");

		// j is the inclusive last index, so the loop swaps offset with offset + length - 1 and
		// moves both ends inward. A length of 0 makes j less than i, so nothing is swapped.
		int i = offset, j = i + length - 1;
		while (i < j)
		{
			long temp = array[i];
			array[i] = array[j];
			array[j] = temp;
			i++;
			j--;
		}
	}

	public static void reverseObjects(Object[] arr,int len)
	{
		if (len < 0)
			throw new IllegalArgumentException("length");
		if (arr.length - 0 < len)
			throw new IllegalArgumentException("length");

		// Reverses the first len elements in place, using the same inward swap as reverseBytes.
		for (int i = 0, j = i + len; i < --j; ++i)
		{
			Object temp = arr[i];
			arr[i] = arr[j];
			arr[j] = temp;
		}
	}

}
