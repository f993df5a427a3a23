package app.util;

// Writes single bits to a sink. The byte being filled is already in the sink, padded with zeros.
public final class BitWriter
{
	public ByteSink sink;
	public boolean lsbFirst;
	public int current;
	public int count;

	public BitWriter(ByteSink sink, boolean lsbFirst)
	{
		this.sink = sink;
		this.lsbFirst = lsbFirst;
	}

	public void write(boolean bit)
	{
		if (count == 0)
			current = 0;
		else
			sink.seek(-1, 1);
		if (bit)
			current |= lsbFirst ? 1 << count : 0x80 >> count;
		sink.writeByte((byte) current);
		count = (count + 1) & 7;
	}
}
