/*
 * Pulls bits from a stream one byte at a time and keeps the unread bits of the current byte
 * between calls; dispose closes the stream only when it is owned.
 */
package core;

import app.util.InputSource;

// Reads bits from a stream, most significant bit of each byte first.
public final class BitReader
{
	public InputSource stream;
	public boolean ownsStream;
	public int current;
	public int count;

	public BitReader(InputSource stream, boolean ownsStream)
	{
		this.stream = stream;
		this.ownsStream = ownsStream;
	}

	public long readBits(int n)
	{
		long value = 0;
		for(int i = 0; i < n; i++)
		{
			if(count == 0)
			{
				current = stream.readByte();
				if(current < 0)
					throw new IllegalStateException("End of file reached.");
				count = 8;
			}
			// count falls from 8, so the top bit comes first; for example, reading 3 bits of byte
			// 0xA0 gives binary 101 = 5.
			value = (value << 1) | ((current >>> --count) & 1);
		}
		return value;
	}

	public void dispose()
	{
		if(ownsStream)
			stream.close();
	}
}
