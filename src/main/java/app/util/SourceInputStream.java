/*
 * Adapts an InputSource to java.io.InputStream, reading from wherever the source currently stands;
 * a zero count for a non-empty request becomes -1, the stream's end marker.
 */
package app.util;

import java.io.InputStream;

/**
 * InputStream reading an InputSource from its current position.
 */
public final class SourceInputStream extends InputStream
{
	public InputSource source;

	public SourceInputStream(InputSource source)
	{
		this.source = source;
	}

	@Override
	public int read()
	{
		return source.readByte();
	}

	@Override
	public int read(byte[] buffer, int offset, int length)
	{
		int count = source.readBytes(buffer, offset, length);
		return count == 0 && length > 0 ? -1 : count;
	}
}
