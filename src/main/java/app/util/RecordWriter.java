package app.util;

/**
 * Writes record fields to a stream; lengths are 32-bit little-endian.
 */
public class RecordWriter
{
	public InputSource sink;

	public RecordWriter(InputSource sink)
	{
		this.sink = sink;
	}

	public void writeLength(int length)
	{
		for (int i = 0; i < 32; i += 8)
			sink.writeByte((byte)(length >> i));
	}

	public void writeByte(byte value)
	{
		sink.writeByte(value);
	}
}
