package app.util;

/**
 * Seekable byte stream. Sources implement the abstract members; seek origins are 0 begin,
 * 1 current and 2 end.
 */
public abstract class InputSource
{
	public abstract long length();

	public abstract boolean isWritable();

	public abstract long getPosition();

	// Returns the byte read, or -1 at the end.
	public abstract int readByte();

	// Returns the count read, 0 at the end.
	public abstract int readBytes(byte[] buffer, int offset, int length);

	public abstract void setLength(long length);

	public abstract void writeByte(byte value);

	public abstract void writeBytes(byte[] buffer, int offset, int length);

	public abstract void flush();

	public abstract boolean isOpen();

	public abstract void closeSource();

	public abstract long seek(long offset, int origin);

	public void skipTo(long position)
	{
		seek(position, 0);
	}

	public final void seek(long position)
	{
		seek(position, 0);
	}

	public final int read(byte[] buffer, int offset, int length)
	{
		return readBytes(buffer, offset, length);
	}

	// Reads exactly length bytes; the end of the data first is an error.
	public final void readFully(byte[] buffer, int offset, int length)
	{
		while (length > 0)
		{
			int count = readBytes(buffer, offset, length);
			if (count <= 0)
				throw new IllegalStateException("End of file reached.");
			offset += count;
			length -= count;
		}
	}

	public final void readFully(byte[] buffer)
	{
		readFully(buffer, 0, buffer.length);
	}

	public final void write(byte[] buffer, int offset, int length)
	{
		writeBytes(buffer, offset, length);
	}

	public final void close()
	{
		closeSource();
	}
}
