package app.util;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

// Bytes in memory; the first length of them count.
public class ByteSource
{
	public byte[] bytes;
	public int length;

	public ByteSource(byte[] bytes)
	{
		this.bytes = bytes;
		this.length = bytes.length;
	}

	public InputStream open()
	{
		return new ByteArrayInputStream(bytes, 0, length);
	}
}
