package app.util;

// Int keys with a byte value each.
public final class IntByteMap
{
	public int[] keys;
	public byte[] values;

	public IntByteMap(int[] keys, byte[] values)
	{
		this.keys = keys;
		this.values = values;
	}

	// -1 when the key is absent
	public int indexOf(int key)
	{
		return ArrayOps.indexOfInt(keys, key, 0, keys.length);
	}
}
