package app.util;

import java.util.Arrays;

/**
 * The bytes behind a ByteSink: data[0, length) is the content.
 */
public final class ByteStore
{
	public byte[] data;
	public int length;

	public ByteStore(byte[] data, int length)
	{
		this.data = data;
		this.length = length;
	}

	// Grows data to hold at least size bytes.
	public final void ensure(int size)
	{
		if (size > data.length)
			data = Arrays.copyOf(data, Math.max(size, data.length * 2));
	}
}
