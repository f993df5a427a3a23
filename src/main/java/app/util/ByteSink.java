/*
 * Keeps a position over a ByteStore whose array grows as it is written. Reads stop at the length,
 * and writes past the length extend the content, zero-filling any gap. seek moves the position
 * without limits, and closing only sets a flag.
 */
package app.util;

import java.util.Arrays;

/**
 * In-memory stream over a ByteStore, growing as it is written.
 */
public class ByteSink extends InputSource
{
	public ByteStore store;
	public int position;
	public boolean writable = true;
	public boolean closed;

	public ByteSink(int capacity)
	{
		store = new ByteStore(new byte[capacity], 0);
	}

	// The whole array is the content.
	public ByteSink(byte[] data, boolean writable)
	{
		// The length is the whole array, so reads see all of it; the array is used without being
		// copied.
		store = new ByteStore(data, data.length);
		this.writable = writable;
	}

	// data[offset, offset + length) is the content
	public ByteSink(byte[] data, int offset, int length)
	{
		this(Arrays.copyOfRange(data, offset, offset + length), true);
	}

	public final void setStore(ByteStore store)
	{
		this.store = store;
	}

	// The backing array; its first length() bytes are the content.
	public final byte[] getBuffer()
	{
		return store.data;
	}

	public final byte[] toByteArray()
	{
		return Arrays.copyOf(store.data, store.length);
	}

	@Override
	public final long length()
	{
		return store.length;
	}

	@Override
	public final boolean isWritable()
	{
		return writable;
	}

	@Override
	public final long getPosition()
	{
		return position;
	}

	@Override
	public final int readByte()
	{
		// Returns -1 at or past the end; otherwise it returns the byte as a value from 0 to 255.
		return position < store.length ? store.data[position++] & 255 : -1;
	}

	@Override
	public final int readBytes(byte[] buffer, int offset, int length)
	{
		// The count is clamped to what is left; for example, with length 10, position 8 and a
		// request for 5, it reads 2.
		int count = Math.max(0, Math.min(length, store.length - position));
		System.arraycopy(store.data, position, buffer, offset, count);
		position += count;
		return count;
	}

	// Growing zero-fills the new bytes; a position past the new end moves back to it.
	@Override
	public final void setLength(long length)
	{
		int size = (int)length;
		store.ensure(size);
		// The zero-fill clears bytes that an earlier shrink left in data, because ensure keeps the
		// old contents.
		if (size > store.length)
			Arrays.fill(store.data, store.length, size, (byte)0);
		store.length = size;
		position = Math.min(position, size);
	}

	@Override
	public final void writeByte(byte value)
	{
		writeBytes(new byte[] {value}, 0, 1);
	}

	@Override
	public final void writeBytes(byte[] buffer, int offset, int length)
	{
		if (!writable)
			throw new IllegalStateException("Stream is not writable.");
		int end = position + length;
		// Writing past the end grows the content; when the position lies beyond the length,
		// setLength zero-fills the gap.
		if (end > store.length)
			setLength(end);
		System.arraycopy(buffer, offset, store.data, position, length);
		position = end;
	}

	@Override
	public final void flush()
	{
	}

	@Override
	public final boolean isOpen()
	{
		return !closed;
	}

	@Override
	public final void closeSource()
	{
		closed = true;
	}

	@Override
	public final long seek(long offset, int origin)
	{
		// Origin 0 counts from the start, 1 from the current position, and any other value from
		// the end; a result past the end reads as end of data.
		long base = origin == 0 ? 0 : origin == 1 ? position : store.length;
		position = (int)(base + offset);
		return position;
	}
}
