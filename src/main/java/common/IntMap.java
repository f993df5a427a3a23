/*
 * Keeps keys sorted in an array parallel to values, so binarySearch finds or places each key.
 */
package common;

// Values by int key kept in key order.
public class IntMap<V>
{
	public int[] keys = new int[8];
	public Object[] values = new Object[8];
	public int count;

	public void put(int key, V value)
	{
		int i = java.util.Arrays.binarySearch(keys, 0, count, key);
		if (i >= 0)
		{
			values[i] = value;
			return;
		}
		// A missing key gives minus its insertion point minus one, so -3 means insert at 2,
		// shifting later entries right.
		i = -i - 1;
		// Both arrays double together when full.
		if (count == keys.length)
		{
			keys = java.util.Arrays.copyOf(keys, count * 2);
			values = java.util.Arrays.copyOf(values, count * 2);
		}
		System.arraycopy(keys, i, keys, i + 1, count - i);
		System.arraycopy(values, i, values, i + 1, count - i);
		keys[i] = key;
		values[i] = value;
		count++;
	}

	public int keyAt(int index)
	{
		return keys[index];
	}
}
