package app.util;

import java.io.OutputStream;

/**
 * OutputStream writing into an InputSource, whose length then counts the bytes.
 */
public final class CountingOutputStream extends OutputStream
{
	public InputSource sink;

	public CountingOutputStream(InputSource sink)
	{
		this.sink = sink;
	}

	@Override
	public void write(int b)
	{
		sink.writeByte((byte)b);
	}

	@Override
	public void write(byte[] buffer, int offset, int length)
	{
		sink.writeBytes(buffer, offset, length);
	}
}
