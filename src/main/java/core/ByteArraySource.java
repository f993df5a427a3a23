package core;

import app.util.ByteSink;
import app.util.InputSource;

// Font data held in memory; each stream reads it from its start.
public final class ByteArraySource
{
	public byte[] data;

	public ByteArraySource(byte[] data)
	{
		this.data = data;
	}

	public InputSource openStream()
	{
		return new ByteSink(data, false);
	}
}
