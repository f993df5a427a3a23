/*
 * Reads little-endian integers, booleans, raw byte blocks and decoded characters from an
 * InputSource. Fixed-size values go through fill, which loads exactly the needed bytes into the
 * start of the shared 16-byte buffer. Each value is therefore decoded before the next read
 * overwrites it. A read that returns 0 is treated as the end of data: fill throws EOFException,
 * while readBytes returns what it got.
 */
package app.util;

import java.io.EOFException;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicReference;

public class BinaryReader
{
	public byte[] buffer;
	public InputSource source;
	public CharsetCoder decoder;

	public BinaryReader(InputSource src)
	{
		source = src;
		// 16 bytes bounds the largest single fill; the widest value read here, an int, needs 4.
		buffer = new byte[16];
		decoder = CharsetCoder.getDefault();
	}

	public final boolean readBoolean()
	{
		fill(1);

		return buffer[0] != 0;
	}

	public final void fill(int len)
	{
		try
		{
			// len must be between 1 and buffer.length inclusive.
			if (len <= 0 || len > buffer.length)
				throw new IllegalArgumentException("numBytes");

			int totalCount = 0;
			int currentCount;
			do
			{
				// Each read continues at totalCount, so a source that returns fewer bytes than
				// asked is called again until buffer[0..len) is full.
				currentCount = source.read(buffer, totalCount, len - totalCount);
				if (currentCount == 0)
					throw new EOFException("End of file reached.");
			}
			while ((totalCount += currentCount) < len);
		}
		catch (Throwable thrown)
		{
			// Every failure, including the argument check above and the EOFException, leaves
			// through sneakyThrow without being wrapped.
			throw sneakyThrow(thrown);
		}
	}

	// Rethrows checked exceptions without declaring them.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T
	{
		throw (T) thrown;
	}

	public final byte readByte()
	{
		fill(1);

		return buffer[0];
	}

	public final long readLong()
	{
		// Java evaluates the left readInt first, so the first four bytes form the low half: bytes
		// 01 00 00 00 02 00 00 00 give 0x0000000200000001. The 0xFFFFFFFFL masks stop a negative
		// low half from sign-extending over the high half.
		return (readInt() & 0xFFFFFFFFL) | (readInt() & 0xFFFFFFFFL) << 32;
	}

	public final short readShort()
	{
		fill(2);
		// Little-endian: bytes 0x34 then 0x12 give 0x1234.
		return (short)((buffer[0] & 0xFF) | (((buffer[1] & 0xFF)) << 8));
	}

	public final int readInt()
	{
		fill(4);
		return (buffer[0] & 0xFF) | ((buffer[1] & 0xFF) << 8) | ((buffer[2] & 0xFF) << 16) | ((buffer[3] & 0xFF) << 24);
	}

	public final byte[] readBytes(int count)
	{
		if (count < 0)
			throw new IllegalArgumentException("count");

		int totalCount = 0;
		int currentCount;
		// The buffer grows with the data actually read, so a large count does not allocate up front.
		byte[] bytes = new byte[Math.min(count, 4096)];
		while (totalCount < count)
		{
			if (totalCount == bytes.length)
				bytes = Arrays.copyOf(bytes, (int) Math.min((long) count, 2L * bytes.length));
			currentCount = source.read(bytes, totalCount, bytes.length - totalCount);
			// Reading zero bytes ends the loop early. The result is then trimmed to what was
			// actually read rather than throwing.
			if (currentCount == 0)
				break;
			totalCount += currentCount;
		}

		if (totalCount != bytes.length)
		{
			byte[] newBytes = new byte[totalCount];
			System.arraycopy(bytes, 0, newBytes, 0, totalCount);
			return newBytes;
		}
		else
		{
			return bytes;
		}
	}

	// Passes the padding after a blob, up to the next 4-byte boundary.
	public final void skip()
	{
		// Position 13 gives (4 - 1) % 4 = 3 and moves to 16. An aligned position gives 0 and does
		// not move.
		source.seek((4 - source.getPosition() % 4) % 4, 1);
	}

	public final char[] readChars(int count)
	{
		if (count < 0)
			throw new IllegalArgumentException("count");
		if (count == 0)
			return new char[0];

		char[] chars = new char[count];

		// Reads enough bytes for the worst-case encoding of count chars, which can run past the
		// chars wanted.
		int byteCount = decoder.getMaxByteCount(count);
		byte[] bytes = new byte[byteCount];

		int len = source.read(bytes, 0, byteCount);

		// Decodes the bytes read, keeps the first count chars, then moves the source position back
		// by the bytes read beyond them.
		int charLen = decoder.getChars(bytes, 0, len, chars, 0);
		int diff = decoder.encodeChars(chars, 0, charLen, new AtomicReference<byte[]>(), 0) - len;
		if (diff != 0)
			source.seek(diff, 1);

		return charLen == count ? chars : Arrays.copyOf(chars, charLen);

	}
}
